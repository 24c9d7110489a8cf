/*
 * Shows the password-change success screen and derives its fromBasket flag from the FROM_BASKET
 * route argument.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.password_success.ChangePasswordSuccess
import w.q_2
import w4.b0_2

class ChangePasswordSuccessDestination(
    private val navController: b0_2
) {
    @Composable
    operator fun invoke(
        scope: q_2,
        navBackStackEntry: NavBackStackEntry
    ) {
        // The flag arrives as text: a missing bundle or key gives null, which becomes false, and
        // toBoolean accepts only "true" in any letter case, so "TRUE" gives true while "yes" gives
        // false.
        val fromBasket = navBackStackEntry.arguments?.getString(
            "FROM_BASKET"
        )
        requestFullScreen(false)
        ChangePasswordSuccess(
            navController = navController,
            fromBasket = fromBasket?.toBoolean() ?: false
        )
    }
}
