/*
 * Destination callback for order confirmation. It takes ORDER_ID from the back stack entry, calls
 * requestFullScreen with false, then composes OrderConfirmationScreen with the id, the
 * navController and the CartViewModel.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.order_confirmation.OrderConfirmationScreen
import kotlin.jvm.internal.Lambda
import u0.Composer
import w.j0_2
import w4.NavBackStackEntry
import w4.b0_2

internal class OrderConfirmationComposable(
    private val navController: b0_2,
    private val cartViewModel: CartViewModel?
) : Lambda<Unit>(4), Function4<j0_2, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        scope: j0_2,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // The id is null when a() yields null or getString returns null. toNonNullString below
        // turns it into the value that order_id receives.
        val orderId = it.a()?.getString("ORDER_ID")
        requestFullScreen(false, composer, 6, 0)
        // cartViewModel!! throws NullPointerException if the wrapper was built with null, so
        // callers must supply a view model for this route.
        OrderConfirmationScreen(
            modifier = null,
            navController = navController,
            cartViewModel = cartViewModel!!,
            order_id = toNonNullString(orderId),
            composer = composer,
            changed = 576,
            default = 1
        )
    }
}
