/*
 * Shows SplashScreen for a navigation destination, passing it the NavHostController and the shared
 * BaseViewModel held by this class.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.splash.SplashScreen

class SplashRouteContent(
    private val navController: NavHostController,
    private val baseViewModel: BaseViewModel,
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Unlike the other route contents alongside it, this one passes true to requestFullScreen.
        requestFullScreen(isFullScreen = true)
        SplashScreen(
            navController = navController,
            baseViewModel = baseViewModel
        )
    }
}
