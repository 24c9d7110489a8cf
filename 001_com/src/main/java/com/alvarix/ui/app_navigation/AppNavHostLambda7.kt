/*
 * Route body for VerifyCode. It pulls emailAddress, userId and FROM_BASKET from the back stack
 * entry's arguments and passes them on with no success or back callbacks.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.verify_code.VerifyCode
import kotlin.jvm.internal.Lambda
import u0.l_2
import w.q_2
import w4.b0_2
import w4.k_2

internal class AppNavHostLambda7(
    private val navController: b0_2
) : Lambda<Unit>(4), Function4<q_2, k_2, l_2, Int, Unit> {
    override fun invoke(
        scope: q_2,
        bsE: k_2,
        composer: l_2,
        changed: Int
    ) {
        val bsV = bsE.a()
        val emailAddress = bsV?.getString("emailAddress")
        val userId = bsE.a()?.getString("userId")
        // FROM_BASKET is read as a string. toBoolean is true only for a non-null value equal to
        // "true" with case ignored, so "TRUE" gives true while "1", "yes" or a missing key give
        // false.
        val fromBasket = bsE.a()?.getString("FROM_BASKET").toBoolean()
        requestFullScreen(false, composer, 6, 0)
        // A null email or user id is passed as an empty string rather than null.
        VerifyCode(
            navController = this.navController,
            fnVerifyCodeSuccess = null,
            fnBack = null,
            emailAddress = emailAddress ?: "",
            userId = userId ?: "",
            fromBasket = fromBasket,
            composer = composer,
            changed = 8,
            defaultsChanged = 6
        )
    }

}
