package com.alvarix.ui.app_navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.my_favourite.MyFavouriteScreen
import com.alvarix.ui.restaurant_list.RestaurantListPage
import com.alvarix.ui.search_restaurant.SearchRestaurantOrCuisine

/** The back stack entry of the destination being composed (NavHost provides it as the store owner). */
@Composable
internal fun currentEntry(): NavBackStackEntry? = LocalViewModelStoreOwner.current as? NavBackStackEntry

/** RESTAURANTLIST/{cuisine_id}/{cuisine_name}: the arguments are passed on as they are, null when absent. */
@Composable
fun RestaurantListContent(navController: NavHostController, baseViewModel: BaseViewModel) {
    val arguments = currentEntry()?.arguments
    requestFullScreen(false)
    RestaurantListPage(
        navController = navController,
        cuisinId = arguments?.getString("cuisine_id"),
        cuisinename = arguments?.getString("cuisine_name"),
        baseViewModel = baseViewModel
    )
}

@Composable
fun MyFavouriteContent(navController: NavHostController) {
    requestFullScreen(false)
    MyFavouriteScreen(navController = navController)
}

/** RESTAURANT_SEARCH/{RESTAURANT_LIST}/{CUISINE_LIST}: the lists to search, passed on as they are. */
@Composable
fun RestaurantSearchContent(navController: NavHostController) {
    val arguments = currentEntry()?.arguments
    requestFullScreen(false)
    SearchRestaurantOrCuisine(
        navController = navController,
        restaurantViewModel = null,
        restaurantNames = arguments?.getString("RESTAURANT_LIST"),
        cuisineNames = arguments?.getString("CUISINE_LIST")
    )
}
