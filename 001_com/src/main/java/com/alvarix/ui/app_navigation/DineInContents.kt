/*
 * Route bodies for the dine-in destinations. dineInRouteArguments takes the arguments from the
 * back stack entry being composed, or null when the store owner is not a NavBackStackEntry. Each
 * body reads its values from those arguments, calls requestFullScreen(false) and draws its screen.
 * Screens that get a view model from hiltViewModel here receive one scoped to that destination's
 * entry. The basket instead receives the DineInMenuViewModel that its caller passes in.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.runtime.Composable
import android.os.Bundle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.dine_in.DienInConfirmScreen
import com.alvarix.ui.dine_in.DineInPage
import com.alvarix.ui.dinein_menu.DineInMenuPage
import com.alvarix.ui.dinein_menu.DineInMenuViewModel
import com.alvarix.ui.dinein_menu.DineInMenuSearch
import com.alvarix.ui.dinein_basket.DineInBasket
import com.alvarix.ui.dine_in_history.DineInHistoryScreen
import com.alvarix.base.BaseViewModel

/*
 * The dine-in routes' contents, as AppNavHost calls them; written from the left-out route bodies
 * AppNavHostRoute17 (DINEINPAGE), AppNavHostRoute22 (DienInConfirmScreen), AppNavHostRoute27
 * (DineInMenuScreen), AppNavHostRoute29 (DineInHistoryScreen), AppNavHostLambda32
 * (DineInMenuSearchScreen) and AppNavHostLambda40 (DINEIN_BASKET).
 */

/** The arguments of the destination being composed (NavHost provides its back stack entry as the store owner). */
@Composable
private fun dineInRouteArguments(): Bundle? = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments

@Composable
fun DineInPageContent(navController: NavHostController) {
    // getInt gives 0 when PageType is missing from a present bundle, and null comes only when
    // there are no arguments at all. The page can therefore get null, 0 or the real value.
    val pageType = dineInRouteArguments()?.getInt("PageType")
    requestFullScreen(false)
    DineInPage(navController = navController, viewModel = hiltViewModel(), pageType = pageType)
}

@Composable
fun DienInConfirmContent(navController: NavHostController) {
    val dienInRestaurantModel = dineInRouteArguments()?.getString("dienInRestaurantModel")
    requestFullScreen(false)
    DienInConfirmScreen(navController = navController, dienInModelJson = dienInRestaurantModel)
}

@Composable
fun DineInMenuContent(navController: NavHostController) {
    // Both JSON strings are handed on as raw, nullable text.
    val arguments = dineInRouteArguments()
    requestFullScreen(false)
    DineInMenuPage(
        navController = navController,
        baseViewModel = hiltViewModel<BaseViewModel>(),
        dienInRestaurantModel = arguments?.getString("dienInRestaurantModel"),
        dinMyOrderObjectString = arguments?.getString("orderObject")
    )
}

@Composable
fun DineInHistoryContent(navController: NavHostController) {
    val dienInRestaurantModel = dineInRouteArguments()?.getString("dienInRestaurantModel")
    requestFullScreen(false)
    DineInHistoryScreen(navController = navController, viewModel = hiltViewModel(), jsonString = dienInRestaurantModel)
}

@Composable
fun DineInBasketContent(navController: NavHostController, dineInViewModel: DineInMenuViewModel) {
    // created_order defaults to false when missing, so isOrderCreated is false for a present
    // bundle without it and null only when there are no arguments. order_model stays nullable,
    // while the other two strings go through toNonNullString.
    val arguments = dineInRouteArguments()
    requestFullScreen(false)
    DineInBasket(
        viewModel = dineInViewModel,
        selectedOrderItem = arguments?.getString("selected_order_items").toNonNullString(),
        restModel = arguments?.getString("RESTAURANT").toNonNullString(),
        isOrderCreated = arguments?.getBoolean("created_order", false),
        navController = navController,
        oldOrderModelString = arguments?.getString("order_model")
    )
}

@Composable
fun DineInMenuSearchContent(navController: NavHostController) {
    // Both ids pass through toNonNullString, unlike the nullable strings that the dine-in page,
    // confirm, menu and history bodies hand on.
    val arguments = dineInRouteArguments()
    requestFullScreen(false)
    DineInMenuSearch(
        navController = navController,
        restaurantId = arguments?.getString("RESTAURANT_ID").toNonNullString(),
        businessId = arguments?.getString("BUSINESS_ID").toNonNullString(),
        baseViewModel = hiltViewModel()
    )
}
