/*
 * Builds EditProfileScreen for a back stack entry. It takes the FROM_LOGIN flag from the entry's
 * arguments and passes the navController through.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.edit_profile.EditProfileScreen
import kotlin.jvm.internal.Lambda
import u0.l_2
import w.q_2
import w4.b0_2
import w4.k_2

internal class AppNavHostLambda69(
    private val navController: b0_2
) : Lambda<Unit>(4), Function4<q_2, k_2, l_2, Int, Unit> {

    override fun invoke(
        scope: q_2,
        bsE: k_2,
        composer: l_2,
        changed: Int
    ) {
        val arguments = bsE.a()
        // A missing key gives false through the default. Null arguments give null here, which the
        // elvis below also turns into false.
        val fromLogin = arguments?.getBoolean("FROM_LOGIN", false)
        requestFullScreen(false, composer, 6, 0)
        EditProfileScreen(
            navController = this.navController,
            fromLogin = fromLogin ?: false,
            composer = composer,
            changed = 64,
            defaultsChanged = 5
        )
    }

}
