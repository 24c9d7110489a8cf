/*
 * Route body for ResetPassword. It takes userId and FROM_BASKET from the entry's arguments and
 * passes no success callback.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.reset_password.ResetPassword
import kotlin.jvm.internal.Lambda
import u0.l_2
import w.q_2
import w4.b0_2
import w4.k_2

internal class AppNavHostLambda8(
    private val navController: b0_2
) : Lambda<Unit>(4), Function4<q_2, k_2, l_2, Int, Unit> {
    override fun invoke(
        scope: q_2,
        entry: k_2,
        composer: l_2,
        changed: Int
    ) {
        val bsV = entry.a()
        val userId = bsV?.getString("userId")
        // toBoolean turns a missing FROM_BASKET, or any text other than "true" with case ignored,
        // into false. For example, "True" gives true.
        val fromBasket = entry.a()?.getString("FROM_BASKET").toBoolean()
        requestFullScreen(false, composer, 6, 0)

        // A missing userId is sent as an empty string.
        ResetPassword(
            navController = this.navController,
            userId = userId ?: "",
            fromBasket = fromBasket,
            fnResetPasswordSuccess = null,
            composer = composer,
            changed = 8,
            defaultsChanged = 18
        )
    }


}
