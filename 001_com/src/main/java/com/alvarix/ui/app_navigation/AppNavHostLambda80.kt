/*
 * Route body for ChatScreen under a j0_2 scope that passes only the navController. baseViewModel
 * is given as null, so unlike the settings or reward routes, no view model comes from this lambda.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.chat.ChatScreen
import com.alvarix.ui.common_widget.requestFullScreen
import kotlin.jvm.internal.Lambda
import u0.l_2
import w.j0_2
import w4.b0_2
import w4.k_2

internal class AppNavHostLambda80(
    private val navController: b0_2
) : Lambda<Unit>(4), Function4<j0_2, k_2, l_2, Int, Unit> {
    override fun invoke(scope: j0_2, bsE: k_2, composer: l_2, changed: Int) {
        requestFullScreen(false, composer, 6, 0)
        ChatScreen(
            navController = this.navController,
            baseViewModel = null,
            changed = 512, defaultsChanged = 3,
            composer = composer
        )
    }

}
