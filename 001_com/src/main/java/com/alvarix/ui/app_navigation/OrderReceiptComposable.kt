/*
 * Destination callback for an order receipt. It reads ORDER_ID from the back stack entry, calls
 * requestFullScreen with false, and composes OrderReceiptScreen for that id.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.order_receipt.OrderReceiptScreen
import kotlin.jvm.internal.Lambda
import u0.Composer
import w.q_2
import w4.NavBackStackEntry
import w4.b0_2

internal class OrderReceiptComposable(
    private val navController: b0_2
) : Lambda<Unit>(4), Function4<q_2, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        scope: q_2,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // The id may be null from either a() or getString. It goes through toNonNullString before
        // reaching order_id, the same path TrackOrderComposable uses.
        val orderId = it.a()?.getString("ORDER_ID")
        requestFullScreen(false, composer, 6, 0)
        OrderReceiptScreen(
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
