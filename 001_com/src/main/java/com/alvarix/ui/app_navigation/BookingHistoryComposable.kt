/*
 * Destination callback for the booking history tab. Each invocation calls requestFullScreen with
 * false, then composes BookingHistoryTab with the stored navController.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.booking_history.BookingHistoryTab
import com.alvarix.ui.common_widget.requestFullScreen
import kotlin.jvm.internal.Lambda
import u0.Composer
import w.q_2
import w4.NavBackStackEntry
import w4.b0_2

internal class BookingHistoryComposable(
    private val navController: b0_2
) : Lambda<Unit>(4), Function4<q_2, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        scope: q_2,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        requestFullScreen(false, composer, 6, 0)
        // modifier and prefFunc are both passed as null. Only navController comes from this
        // wrapper, and nothing is read from the back stack entry.
        BookingHistoryTab(
            modifier = null,
            navController = navController,
            prefFunc = null,
            composer = composer,
            changed = 64,
            default = 5
        )
    }
}
