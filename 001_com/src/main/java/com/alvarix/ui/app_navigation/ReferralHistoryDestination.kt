/*
 * Shows the referral history screen as a navigation destination, with only the navController it
 * was built with.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.reward.ReferralHistoryScreen
import w.j0_2
import w4.b0_2

class ReferralHistoryDestination(
    private val navController: b0_2
) {
    @Composable
    operator fun invoke(
        scope: j0_2,
        navBackStackEntry: NavBackStackEntry
    ) {
        // requestFullScreen(false) runs on each composition, before ReferralHistoryScreen.
        requestFullScreen(false)
        ReferralHistoryScreen(
            navController = navController
        )
    }
}
