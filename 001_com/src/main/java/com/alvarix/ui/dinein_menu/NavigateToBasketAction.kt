/*
 * Opens the dine-in basket screen through a route built from the current order list and the
 * restaurant, each turned into JSON with Gson and URI-encoded so reserved characters cannot split
 * path segments, followed by the order-created flag and model.
 */
package com.alvarix.ui.dinein_menu

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.utils.MyPreferences
import com.google.gson.Gson

class NavigateToBasketAction(
    private val navController: NavController?,
    private val myPreferences: MyPreferences,
    private val restaurant: DienInRestaurantModel,
    private val model: String,
    private val isOrderCreated: MutableState<Boolean>
) {
    operator fun invoke() {
        // A null navController makes this do nothing.
        navController?.navigate(
            "${NavigationItem.DINEIN_BASKET.route}/"
                    + "${Uri.encode(Gson().toJson(myPreferences.selectedOrderItemList))}/"
                    + "${Uri.encode(Gson().toJson(restaurant))}/"
                    + "${isOrderCreated.value}/"
                    + "${model}"
        )
    }
}
