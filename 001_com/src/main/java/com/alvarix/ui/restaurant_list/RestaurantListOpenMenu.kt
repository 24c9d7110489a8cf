/*
 * Hides the soft keyboard, then navigates to the restaurant-menu route with the restaurant id
 * appended as a path segment.
 */
package com.alvarix.ui.restaurant_list

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController

import com.alvarix.model.Restaurant
import com.alvarix.ui.app_navigation.NavigationItem

internal class RestaurantListOpenMenu(
    private val keyboardController: SoftwareKeyboardController?,
    private val navController: NavController?,
    private val restaurant: Restaurant,
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        // For example, an id of 42 gives the route RESTAURANT_MENU.route + "/42"; with a null
        // controller, nothing navigates.
        navController?.navigate(
            NavigationItem.RESTAURANT_MENU.route + "/" + restaurant.id,
        )
    }
}
