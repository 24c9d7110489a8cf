/*
 * Shows CheckForLookUpScreen for a navigation destination, giving it only the NavHostController;
 * no arguments are read from the back stack entry.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.ui.become_partner.CheckForLookUpScreen
import com.alvarix.ui.common_widget.requestFullScreen

class CheckLookUpContent(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Passes false to requestFullScreen before the screen is composed.
        requestFullScreen(isFullScreen = false)
        CheckForLookUpScreen(
            navController = navController
        )
    }
}
