/*
 * Composes the become-partner screen as a navigation destination, passing it the BaseViewModel and
 * navController held since construction; no route arguments are read.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.become_partner.BecomePartnerScreen
import com.alvarix.ui.common_widget.requestFullScreen
import w.j0_2
import w4.b0_2

class BecomePartnerDestination(
    private val baseViewModel: BaseViewModel,
    private val navController: b0_2
) {
    @Composable
    operator fun invoke(
        scope: j0_2,
        navBackStackEntry: NavBackStackEntry
    ) {
        // requestFullScreen(false) is called on each composition, ahead of BecomePartnerScreen.
        requestFullScreen(false)
        BecomePartnerScreen(
            baseViewModel = baseViewModel,
            navController = navController
        )
    }
}
