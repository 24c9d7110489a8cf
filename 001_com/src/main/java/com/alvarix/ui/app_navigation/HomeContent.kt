/*
 * Shows HomePage for a navigation destination, handing it the NavHostController and the
 * CartViewModel held by this class, so the home page works on whatever cart instance the caller
 * supplied.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.home.HomePage
import com.alvarix.ui.online_basket.CartViewModel

class HomeContent(
    private val navController: NavHostController,
    private val cartViewModel: CartViewModel
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Passes false to requestFullScreen first.
        requestFullScreen(isFullScreen = false)
        HomePage(
            navController = navController,
            cartViewModel = cartViewModel
        )
    }
}
