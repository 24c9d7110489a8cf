/*
 * Draws the app tutorial for one navigation destination, handing it the NavHostController held by
 * this class so the tutorial can navigate.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.ui.app_tutorial.AppTutorial
import com.alvarix.ui.common_widget.requestFullScreen

class AppTutorialRouteContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Passes false to requestFullScreen before the tutorial is composed.
        requestFullScreen(isFullScreen = false)
        AppTutorial(
            navController = navController
        )
    }
}
