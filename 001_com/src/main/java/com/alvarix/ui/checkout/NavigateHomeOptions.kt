/*
 * Pops back to the homepage route while keeping it, and clears the order-confirmation flag as the
 * options are built.
 */
package com.alvarix.ui.checkout

import androidx.compose.runtime.MutableState
import androidx.navigation.NavOptionsBuilder
import com.alvarix.ui.app_navigation.NavigationItem

fun NavOptionsBuilder.NavigateHomeOptions(
    navigateToOrderConfirmation: MutableState<Boolean>,
) {
    popUpTo(NavigationItem.HOMEPAGE.route, PopUpToNotInclusive)
    navigateToOrderConfirmation.value = false
}
