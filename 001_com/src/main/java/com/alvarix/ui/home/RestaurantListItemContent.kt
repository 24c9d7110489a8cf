/*
 * Draws one row of a lazy restaurant list by casting the item at the given index to Restaurant and
 * passing it, the favourites list and the view model's cuisines to RestaurantList along with two
 * callbacks. A card click opens that restaurant's menu route, but only while the current
 * back-stack entry is resumed. A favourite toggle stores the new flag and the restaurant's id and
 * name in shared state. It then calls updateFavouriteView if a user is logged in, or raises
 * showLoginDialog otherwise.
 */
package com.alvarix.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import com.alvarix.base.BaseViewModel
import com.alvarix.model.Restaurant
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.utils.MyPreferences
import kotlin.jvm.internal.Lambda

class RestaurantListItemContent(
    private val items: List<Any>,
    private val listOfFavRestaurants: SnapshotStateList<Restaurant>,
    private val homePageViewModel: HomePageViewModel,
    private val navController: NavController?,
    private val myPreferences: MyPreferences,
    private val isResFavourite: MutableState<Boolean>,
    private val selectedRestaurantId: MutableState<String?>,
    private val selectedRestaurantName: MutableState<String?>,
    private val baseViewModel: BaseViewModel,
    private val isCallFavouriteApi: MutableState<Boolean>,
    private val showLoginDialog: MutableState<Boolean>
) : Lambda<Unit>(4), (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(lazyItemScopeImpl: LazyItemScope, index: Int, composer: Composer, intValue: Int) {
        var mutableIntState = intValue
        // When the incoming flags leave the scope bits unset, the composer is asked whether the
        // scope changed and the result is merged in, so the skip test has a verdict. The index is
        // handled the same way below.
        if ((intValue and 6) == 0) {
            mutableIntState = mutableIntState or (if (composer.changed(lazyItemScopeImpl)) 4 else 2)
        }
        if ((intValue and 48) == 0) {
            mutableIntState = mutableIntState or (if (composer.changed(index)) 32 else 16)
        }
        // Nothing this item depends on changed: reuse the previous composition
        if ((mutableIntState and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val restaurant = items[index] as Restaurant
        RestaurantList(restaurant, listOfFavRestaurants, homePageViewModel.listOfCuisines, null, false, onRestaurantCardClicked@{
            // Only navigate while the current screen is in the foreground
            if (navController?.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
                // The route is the menu route plus "/" and the restaurant id; for example, id 42
                // gives RESTAURANT_MENU.route + "/42".
                navController?.navigate(NavigationItem.RESTAURANT_MENU.route + "/" + restaurant.id)
            }
        }, { restaurant2, z ->
            isResFavourite.value = z
            if (restaurant2.id.toString() != "") {
                selectedRestaurantId.value = restaurant2.id.toString()
                selectedRestaurantName.value = restaurant2.restaurant_name
            }
            // Logged-out users never reach updateFavouriteView and only get the login dialog,
            // though the flag, id and name set above are already stored by then.
            if (myPreferences.loggedInUser != null) {
                updateFavouriteView(myPreferences, baseViewModel, selectedRestaurantId, isResFavourite, isCallFavouriteApi)
            } else {
                showLoginDialog.value = true
            }
        }, composer, 24584, 8)
    }
}
