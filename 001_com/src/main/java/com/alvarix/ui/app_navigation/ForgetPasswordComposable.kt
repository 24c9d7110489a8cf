/*
 * Destination callback for the forgotten-password flow. It reads the FROM_BASKET flag from the
 * back stack entry, calls requestFullScreen with false, and composes ForgetPassword with that
 * flag.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.forget_password.ForgetPassword
import kotlin.jvm.internal.Lambda
import u0.Composer
import w.q_2
import w4.NavBackStackEntry
import w4.b0_2

internal class ForgetPasswordComposable(
    private val navController: b0_2
) : Lambda<Unit>(4), Function4<q_2, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        scope: q_2,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // The flag ends up false when a() yields null and also when getBoolean returns its false
        // default, so isFromBasket below is never null.
        val fromBasket = it.a()?.getBoolean("FROM_BASKET", false)
        requestFullScreen(false, composer, 6, 0)
        ForgetPassword(
            navController = navController,
            preferences = null,
            isFromBasket = fromBasket ?: false,
            publicKey = null,
            composer = composer,
            changed = 8,
            default = 10
        )
    }
}
