/*
 * Composes the partner success screen as a navigation destination, passing the BaseViewModel and
 * navController given at construction; no route arguments are read.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.become_partner.SuccessPartnerScreen
import com.alvarix.ui.common_widget.requestFullScreen
import w.j0_2
import w4.b0_2

class SuccessPartnerDestination(
    private val baseViewModel: BaseViewModel,
    private val navController: b0_2
) {
    @Composable
    operator fun invoke(
        scope: j0_2,
        navBackStackEntry: NavBackStackEntry
    ) {
        // requestFullScreen(false) is called on every composition, ahead of SuccessPartnerScreen.
        requestFullScreen(false)
        SuccessPartnerScreen(
            baseViewModel = baseViewModel,
            navController = navController
        )
    }
}
