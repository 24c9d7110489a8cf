/*
 * Handles a tap on a restaurant's favourite control. It records the requested favourite state and
 * the chosen restaurant in shared Compose states, then either passes those states to
 * updateFavouriteView when a user is logged in or raises the login dialog.
 */
package com.alvarix.ui.restaurant_list

import androidx.compose.runtime.MutableState

import com.alvarix.base.BaseViewModel
import com.alvarix.model.Restaurant
import com.alvarix.utils.MyPreferences

internal class RestaurantListFavouriteClick(
    private val myPreferences: MyPreferences,
    private val isResFavourite: MutableState<Boolean>,
    private val selectedRestaurantId: MutableState<String?>,
    private val selectedRestaurantName: MutableState<String?>,
    private val baseViewModel: BaseViewModel,
    private val isCallFavouriteApi: MutableState<Boolean?>,
    private val showLoginDialog: MutableState<Boolean>,
) : (Restaurant, Boolean) -> Unit {
    override fun invoke(
        restaurant: Restaurant,
        isFavourite: Boolean,
    ) {
        // This is set before the login check, so the flag changes even when only the login dialog
        // opens.
        isResFavourite.value = isFavourite
        // If the id's text is empty, the previously selected id and name are kept.
        if (restaurant.id.toString() != "") {
            selectedRestaurantId.value = restaurant.id.toString()
            selectedRestaurantName.value = restaurant.restaurant_name
        }
        if (myPreferences.getLoggedInUser() != null) {
            updateFavouriteView(
                myPreferences,
                baseViewModel,
                selectedRestaurantId,
                isResFavourite,
                isCallFavouriteApi,
            )
        } else {
            showLoginDialog.value = true
        }
    }
}
