/*
 * Destination callback for checkout that holds a navController and a CartViewModel. It calls
 * requestFullScreen with false, then composes CheckoutScreen with both.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.checkout.CheckoutScreen
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.online_basket.CartViewModel
import kotlin.jvm.internal.Lambda
import u0.Composer
import w.j0_2
import w4.NavBackStackEntry
import w4.b0_2

internal class CheckoutComposable(
    private val navController: b0_2,
    private val cartViewModel: CartViewModel?
) : Lambda<Unit>(4), Function4<j0_2, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        scope: j0_2,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        requestFullScreen(false, composer, 6, 0)
        // The nullable cartViewModel is unwrapped with !!, so it must be non-null when this runs.
        // A null one throws NullPointerException when this destination is shown, not when the
        // wrapper is built.
        CheckoutScreen(
            modifier = null,
            navController = navController,
            prefFunc = null,
            cartViewModel = cartViewModel!!,
            composer = composer,
            changed = 4160,
            default = 5
        )
    }
}
