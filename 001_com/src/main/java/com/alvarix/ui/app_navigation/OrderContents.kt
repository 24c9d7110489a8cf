/*
 * Route bodies for order tracking, history, receipts, chats, review writing and order help. Each
 * takes its arguments from the back stack entry being composed through orderRouteArguments, calls
 * requestFullScreen(false) and draws its screen. Two of them first turn JSON arguments into model
 * objects with Gson. A missing or empty JSON argument becomes null, while text that is present but
 * not valid JSON makes Gson throw during composition.
 */
package com.alvarix.ui.app_navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.model.HistoryCart
import com.alvarix.model.OrderDetail
import com.alvarix.model.OrderHistory
import com.alvarix.model.Restaurant
import com.alvarix.model.RestaurantChatMessage
import com.alvarix.ui.add_review.WriteReviewScreen
import com.alvarix.ui.chat.ChatScreen
import com.alvarix.ui.chat.ChatToRestaurantScreen
import com.alvarix.ui.chat.OrderHelpChat
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.order_history.OrderHistoryTab
import com.alvarix.ui.order_receipt.OrderReceiptScreen
import com.alvarix.ui.track_order.TrackOrderScreen
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The arguments of the destination being composed (NavHost provides its back stack entry as the store owner). */
@Composable
private fun orderRouteArguments(): Bundle? = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments

/** TRACK_ORDER/{ORDER_ID} (record: TrackOrderComposable). */
@Composable
fun TrackOrderContent(navController: NavHostController) {
    // The order id passes through toNonNullString, and the receipt route reads ORDER_ID the same
    // way.
    val orderId = orderRouteArguments()?.getString("ORDER_ID")
    requestFullScreen(false)
    TrackOrderScreen(navController = navController, orderId = orderId.toNonNullString())
}

/** ORDER_HISTORY (record: OrderHistoryComposable). */
@Composable
fun OrderHistoryContent(navController: NavHostController) {
    requestFullScreen(false)
    OrderHistoryTab(navController = navController)
}

/** RECEIPT/{ORDER_ID} (record: OrderReceiptComposable). */
@Composable
fun ReceiptContent(navController: NavHostController) {
    val orderId = orderRouteArguments()?.getString("ORDER_ID")
    requestFullScreen(false)
    OrderReceiptScreen(navController = navController, orderId = orderId.toNonNullString())
}

/** ChatToRestaurantScreen (record: AppNavHostLambda79). */
@Composable
fun ChatToRestaurantContent(navController: NavHostController) {
    // The chat routes read no arguments; their screens get only the NavHostController.
    requestFullScreen(false)
    ChatToRestaurantScreen(navController = navController)
}

/** ChatScreen (record: AppNavHostLambda80). */
@Composable
fun ChatContent(navController: NavHostController) {
    requestFullScreen(false)
    ChatScreen(navController = navController)
}

/**
 * WriteReviewScreen/{RESTAURANT} (record: RestaurantComposable, which read the restaurant and drew
 * nothing): the review sheet for that restaurant; closing it goes back.
 */
@Composable
fun WriteReviewContent(navController: NavHostController) {
    requestFullScreen(false)
    val json = orderRouteArguments()?.getString("RESTAURANT")
    // The anonymous TypeToken subclass carries the full Restaurant type to Gson. An empty string
    // is treated like a missing one and gives null rather than being parsed.
    val restaurant = if (!json.isNullOrEmpty()) {
        val type = object : TypeToken<Restaurant>() {}.type
        Gson().fromJson<Restaurant>(json, type)
    } else null
    // The same restaurant, possibly null, goes into the OrderDetail and into its single
    // HistoryCart, so it is set at both levels of the detail. Dismissing the sheet pops this
    // destination off the back stack.
    WriteReviewScreen(
        navController = navController,
        orderDetail = OrderDetail(restaurant = restaurant, cart_view = arrayListOf(HistoryCart(restaurant = restaurant))),
        onDismiss = { navController.popBackStack() }
    )
}

/** OrderHelpChat?RESTAURANT_CHAT_MESSAGE={…}&ORDER_HISTORY={…} (record: OrderHelpChatDestination). */
@Composable
fun OrderHelpChatContent(navController: NavHostController) {
    val arguments = orderRouteArguments()
    // Null or empty gives null; either value may be set without the other.
    val jsonOrderStringHistory = arguments?.getString("ORDER_HISTORY")
    // Example: with ORDER_HISTORY set and RESTAURANT_CHAT_MESSAGE absent, the result is an
    // OrderHistory and a null chat message, and the chat is still drawn with both values.
    val orderHistory: OrderHistory? = if (jsonOrderStringHistory.isNullOrEmpty()) null
    else Gson().fromJson(jsonOrderStringHistory, object : TypeToken<OrderHistory>() {}.type)
    val jsonStringRestaurantChatMessage = arguments?.getString("RESTAURANT_CHAT_MESSAGE")
    val restaurantChatMessage: RestaurantChatMessage? = if (jsonStringRestaurantChatMessage.isNullOrEmpty()) null
    else Gson().fromJson(jsonStringRestaurantChatMessage, object : TypeToken<RestaurantChatMessage>() {}.type)
    requestFullScreen(false)
    OrderHelpChat(
        navController = navController,
        orderHistory = orderHistory,
        restaurantChatMessage = restaurantChatMessage
    )
}
