package com.alvarix.ui.search_menu

import androidx.navigation.NavController

import com.alvarix.ui.app_navigation.NavigationItem

/**
 * Opens the online order basket for the selected type.
 */
internal fun navigateToOnlineOrderBasket(navController: NavController?, selectedType: String) {
    // Route is base/selectedType/not_selected; with a null navController nothing happens.
    navController?.navigate(NavigationItem.ONLINE_ORDER_BASKET.route + "/$selectedType/not_selected")
}
