/*
 * Builds a menu route from a restaurant and a chosen order, then navigates to it with
 * HomeNavigateConfig. It copies the order's table and guest count onto the restaurant, serializes
 * both objects to JSON with Gson and URL-encodes each one as its own path segment.
 */
package com.alvarix.ui.dine_in_history

import android.net.Uri
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.OrderHistoryData
import com.alvarix.ui.app_navigation.NavigationItem
import com.google.gson.Gson
import kotlin.jvm.internal.Lambda
import w4.o_2

class DineInMenuNavigate(
    private val restaurant: DienInRestaurantModel?,
    private val navController: o_2
) : Lambda<Unit>(1), (OrderHistoryData) -> Unit {
    override fun invoke(order: OrderHistoryData) {
        // order.table must be non-null, or this throws NullPointerException even when restaurant
        // is null; a null noGuest becomes "0".
        restaurant?.table = order.table!!
        restaurant?.table?.totalGuest = order.noGuest ?: "0"
        // Uri.encode escapes slashes in the JSON, so each object stays within a single route
        // segment.
        val encodedTag = Uri.encode(Gson().toJson(restaurant))
        val encodedTag2 = Uri.encode(Gson().toJson(order))
        val route =
            NavigationItem.DineInMenuScreen.route + "/$encodedTag" + "/$encodedTag2"
        navController.m(HomeNavigateConfig, route)
    }
}
