/*
 * Destination callback for the order history tab. It calls requestFullScreen with false, then
 * composes OrderHistoryTab with a null modifier and the stored navController.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.order_history.OrderHistoryTab
import kotlin.jvm.internal.Lambda
import u0.Composer
import w.q_2
import w4.NavBackStackEntry
import w4.b0_2

internal class OrderHistoryComposable(
    private val navController: b0_2
) : Lambda<Unit>(4), Function4<q_2, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        scope: q_2,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        requestFullScreen(false, composer, 6, 0)
        // Unlike BookingHistoryTab, this call takes no prefFunc argument, and nothing from the
        // back stack entry is used.
        OrderHistoryTab(
            modifier = null,
            navController = navController,
            composer = composer,
            changed = 64,
            default = 1
        )
    }
}
