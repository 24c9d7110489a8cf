/*
 * Shows the feedback success screen as a navigation destination, passing on the navController and
 * BaseViewModel it was built with.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.feedback.FeedbackSuccessScreen
import w.j0_2
import w4.b0_2

class FeedbackSuccessDestination(private val navController: b0_2,private val baseViewModel: BaseViewModel) {
    @Composable
    operator fun invoke(
        scope: j0_2,
        navBackStackEntry: NavBackStackEntry
    ) {
        // requestFullScreen(false) is called on every composition, ahead of FeedbackSuccessScreen.
        requestFullScreen(false)
        FeedbackSuccessScreen(
            navController = navController,
            baseViewModel = baseViewModel
        )
    }
}
