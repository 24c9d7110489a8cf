/*
 * Shows the PostCode screen for a navigation destination, giving it only the NavHostController
 * held by this class.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.postcode.postcode.PostCode

class PostCodeContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Passes false to requestFullScreen before PostCode is composed.
        requestFullScreen(isFullScreen = false)
        PostCode(
            navController = navController
        )
    }
}
