/*
 * Shows the about-us screen as a navigation destination, giving it the navController and
 * BaseViewModel supplied at construction.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.about_us.AboutUsScreen
import com.alvarix.ui.common_widget.requestFullScreen
import w.j0_2
import w4.b0_2

class AboutUsScreenDestination(
    private val navController: b0_2,
    private val baseViewModel: BaseViewModel,
) {
    @Composable
    operator fun invoke(
        scope: j0_2,
        navBackStackEntry: NavBackStackEntry
    ) {
        // requestFullScreen(false) runs on every composition of this destination, before
        // AboutUsScreen is composed.
        requestFullScreen(false)
        AboutUsScreen(
            navController = navController,
            baseViewModel = baseViewModel
        )
    }
}
