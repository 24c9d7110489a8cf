/*
 * Route body for ChatToRestaurantScreen under a j0_2 scope. It ignores the entry's arguments and
 * gives the screen the navController, with null in the first and third positions.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.chat.ChatToRestaurantScreen
import com.alvarix.ui.common_widget.requestFullScreen
import kotlin.jvm.internal.Lambda
import u0.l_2
import w.j0_2
import w4.b0_2
import w4.k_2

internal class AppNavHostLambda79(
    private val navController: b0_2
) : Lambda<Unit>(4), Function4<j0_2, k_2, l_2, Int, Unit> {

    override fun invoke(
        scope: j0_2,
        bsE: k_2,
        composer: l_2,
        changed: Int
    ) {
        requestFullScreen(false, composer, 6, 0)
        ChatToRestaurantScreen(null, this.navController, null, composer, 64, 5)

    }
}
