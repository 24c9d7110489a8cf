/*
 * Destination callback for order tracking. It reads ORDER_ID from the back stack entry, calls
 * requestFullScreen with false, then composes TrackOrderScreen with that id and the navController.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.track_order.TrackOrderScreen
import kotlin.jvm.internal.Lambda
import u0.Composer
import w.q_2
import w4.NavBackStackEntry
import w4.b0_2

internal class TrackOrderComposable(
    private val navController: b0_2
) : Lambda<Unit>(4), Function4<q_2, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        scope: q_2,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // The id is null if a() yields null or getString returns null. toNonNullString is applied
        // before the id reaches TrackOrderScreen.
        val orderId = it.a()?.getString("ORDER_ID")
        requestFullScreen(false, composer, 6, 0)
        TrackOrderScreen(
            modifier = null,
            navController = navController,
            prefFunc = null,
            order_id = toNonNullString(orderId),
            composer = composer,
            changed = 64,
            default = 5
        )
    }
}
