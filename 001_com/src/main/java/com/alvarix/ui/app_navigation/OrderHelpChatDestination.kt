/*
 * Opens the order help chat after rebuilding an OrderHistory and a RestaurantChatMessage from JSON
 * strings in the route arguments. Each one is parsed on its own, so either may be null while the
 * other is present.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.alvarix.model.OrderHistory
import com.alvarix.model.RestaurantChatMessage
import com.alvarix.ui.chat.OrderHelpChat
import com.alvarix.ui.common_widget.requestFullScreen
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import w.j0_2
import w4.b0_2

class OrderHelpChatDestination(
    private val navController: b0_2
) {
    @Composable
    operator fun invoke(
        scope: j0_2,
        navBackStackEntry: NavBackStackEntry
    ) {
        val jsonOrderStringHistory =
            navBackStackEntry.arguments?.getString("ORDER_HISTORY")
        // A missing bundle, a missing key or an empty string gives null without calling Gson;
        // otherwise the anonymous TypeToken subclass carries the OrderHistory type, and malformed
        // JSON makes Gson throw JsonSyntaxException.
        val orderHistory: OrderHistory? = if (jsonOrderStringHistory.isNullOrEmpty()) null
        else Gson().fromJson(
            jsonOrderStringHistory, object : TypeToken<OrderHistory>() {}.type
        )

        val jsonStringRestaurantChatMessage =
            navBackStackEntry.arguments?.getString("RESTAURANT_CHAT_MESSAGE")
        // Follows the same rules as the order history: absent or empty gives null, otherwise Gson
        // builds the chat message.
        val restaurantChatMessage: RestaurantChatMessage? =
            if (jsonStringRestaurantChatMessage.isNullOrEmpty()) null
            else Gson().fromJson(
                jsonStringRestaurantChatMessage,
                object : TypeToken<RestaurantChatMessage>() {}.type
            )

        // Runs only after both arguments are parsed, so if a parse throws, this call is never
        // reached.
        requestFullScreen(false)
        OrderHelpChat(
            navController = navController,
            orderHistory = orderHistory,
            restaurantChatMessage = restaurantChatMessage
        )
    }

}
