/*
 * Composes the credit screen as a navigation destination, handing it the BaseViewModel and
 * navController given at construction, without reading route arguments.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.credit.CreditScreen
import w.q_2
import w4.b0_2

class CreditScreenDestination(
    private val baseViewModel: BaseViewModel,
    private val navController: b0_2
) {
    @Composable
    operator fun invoke(
        scope: q_2,
        navBackStackEntry: NavBackStackEntry
    ) {
        // requestFullScreen(false) runs on each composition, before CreditScreen.
        requestFullScreen(false)
        CreditScreen(
            baseViewModel = baseViewModel,
            navController = navController
        )
    }
}
