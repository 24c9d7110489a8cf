package com.alvarix.ui.app_navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.checkout.CheckoutScreen
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.menu.RestaurantMenuPage
import com.alvarix.ui.menu.ReviewScreen
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.online_basket.OnlineOrderBasket
import com.alvarix.ui.order_confirmation.OrderConfirmationScreen
import com.alvarix.ui.search_menu.SearchScreen

// Route bodies of the restaurant menu, reviews, menu search, basket, checkout and order
// confirmation routes that AppNavHost calls by name, written from AppNavHostRoute24
// (RESTAURANT_MENU), AppNavHostLambda42 (ReviewScreen), SearchComposable (SEARCH),
// AppNavHostLambda45 / AppNavHostLambda48 (the two basket routes), CheckoutComposable (CARTCHECKOUT)
// and OrderConfirmationComposable (ORDER_CONFIRMATION).

/** The arguments of the destination being composed (NavHost provides its back stack entry as the store owner). */
@Composable
private fun orderRouteArguments(): Bundle? = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments

@Composable
fun RestaurantMenuContent(navController: NavHostController, cartViewModel: CartViewModel) {
    val restaurantId = orderRouteArguments()?.getString("RESTAURANT_ID")
    requestFullScreen(false)
    val baseViewModel: BaseViewModel = hiltViewModel()
    RestaurantMenuPage(
        navController = navController,
        baseViewModel = baseViewModel,
        restaurantId = restaurantId.toNonNullString(),
        viewModel = cartViewModel
    )
}

@Composable
fun ReviewContent(navController: NavHostController) {
    // The restaurant reaches the screen nullable; null when the argument is missing.
    val restaurant = orderRouteArguments()?.getString("RESTAURANT")
    requestFullScreen(false)
    ReviewScreen(navController = navController, restaurantJson = restaurant)
}

@Composable
fun SearchContent(navController: NavHostController, baseViewModel: BaseViewModel) {
    val arguments = orderRouteArguments()
    requestFullScreen(false)
    SearchScreen(
        navController = navController,
        list = arguments?.getString("RESTAURANT_LIST"),
        restaurant = arguments?.getString("RESTAURANT"),
        selectedType = arguments?.getString("selectedOrder"),
        baseViewModel = baseViewModel
    )
}

@Composable
fun OnlineOrderBasketContent(navController: NavHostController, cartViewModel: CartViewModel) {
    val arguments = orderRouteArguments()
    requestFullScreen(false)
    OnlineOrderBasket(
        navController = navController,
        orderModel = arguments?.getString("selectedOrder")!!,
        from_screen_name = arguments.getString("from_screen_name").toNonNullString(),
        onlineOrderCartViewModel = cartViewModel
    )
}

@Composable
fun OnlineOrderBasketCheckoutContent(navController: NavHostController, cartViewModel: CartViewModel) {
    OnlineOrderBasketContent(navController = navController, cartViewModel = cartViewModel)
}

@Composable
fun CartCheckoutContent(navController: NavHostController, cartViewModel: CartViewModel) {
    requestFullScreen(false)
    CheckoutScreen(navController = navController, viewModel = cartViewModel)
}

@Composable
fun OrderConfirmationContent(navController: NavHostController, cartViewModel: CartViewModel) {
    val orderId = orderRouteArguments()?.getString("ORDER_ID")
    requestFullScreen(false)
    OrderConfirmationScreen(
        navController = navController,
        cartViewModel = cartViewModel,
        order_id = orderId.toNonNullString()
    )
}
