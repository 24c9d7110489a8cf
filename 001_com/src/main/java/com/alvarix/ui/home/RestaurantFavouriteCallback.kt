/*
 * Records a favourite tap for a restaurant, then either passes the recorded values to
 * updateFavouriteView for a logged-in user or passes true to setShowLoginDialog otherwise.
 */
package com.alvarix.ui.home

import com.alvarix.base.BaseViewModel
import com.alvarix.model.Restaurant
import com.alvarix.utils.MyPreferences
import u0.e1_2

internal class RestaurantFavouriteCallback(
    private val myPreferences: MyPreferences,
    private val isResFavourite: e1_2<Boolean>,
    private val selectedRestaurantId: e1_2<String?>,
    private val selectedRestaurantName: e1_2<String?>,
    private val baseViewModel: BaseViewModel,
    private val isCallFavouriteApi: e1_2<Boolean>,
    private val showLoginDialog: e1_2<Boolean>,
) : (Restaurant, Boolean) -> Unit {
    override fun invoke(restaurant: Restaurant, isFavourite: Boolean) {
        setIsResFavourite(isResFavourite, isFavourite)
        // The id and name are replaced only when restaurant.id.toString() differs from "";
        // isFavourite is set above in every case, and the login branch below runs either way.
        if ((restaurant.id.toString()) != "") {
            setSelectedRestaurantId(selectedRestaurantId, restaurant.id.toString())
            setSelectedRestaurantName(selectedRestaurantName, restaurant.restaurant_name)
        }
        if (myPreferences.getLoggedInUser() != null) {
            updateFavouriteView(
                myPreferences,
                baseViewModel,
                selectedRestaurantId,
                isResFavourite,
                isCallFavouriteApi
            )
        } else {
            setShowLoginDialog(showLoginDialog, true)
        }
    }
}
