/*
 * Composable route body that calls requestFullScreen with false and then shows NoInternetScreen,
 * bound to the navController it was built with. The scope, back stack entry and changed values are
 * not read.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.no_internet.NoInternetScreen
import kotlin.jvm.internal.Lambda
import u0.l_2
import w.q_2
import w4.b0_2
import w4.k_2

internal class AppNavHostLambda67(
    private val navController: b0_2
) : Lambda<Unit>(4), Function4<q_2, k_2, l_2, Int, Unit> {

    override fun invoke(
        scope: q_2,
        backStackEntry: k_2,
        composer: l_2,
        changed: Int
    ) {
        requestFullScreen(false, composer, 6, 0)
        // Always null, so NoInternetScreen gets no try-again callback from this route.
        val fnOnTryAgain :((Boolean?)->Unit)?= null
        NoInternetScreen(
            navController = this.navController,
            fnOnTryAgain = fnOnTryAgain,
            composer,
            8,
            2
        )
    }

}
