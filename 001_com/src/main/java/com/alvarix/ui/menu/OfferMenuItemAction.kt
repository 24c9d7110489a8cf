/*
 * Builds the tap handler for a menu item. It records the item as selected, then checks the
 * restaurant's order settings and who owns the basket. It then raises one dialog flag or passes
 * the item to proceedToAddItemOrViewItem. The first matching branch wins, so an offline restaurant
 * is reported before any basket conflict. In dine-in mode the delivery/pickup check and the
 * other-restaurant basket check are both skipped.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.MutableState
import com.alvarix.model.Menu
import com.alvarix.model.Restaurant
import com.alvarix.utils.MyPreferences

internal fun menuItemAction(
    myPreferences: MyPreferences,
    selectedMenu: MutableState<Menu?>,
    restaurant: MutableState<Restaurant?>,
    dialogTitle: MutableState<String>,
    showRestaurantCloseDialog: MutableState<Boolean>,
    isDineIn: MutableState<Boolean>,
    dialogText: MutableState<String>,
    showClearCartConfirmation: MutableState<Boolean>,
    showRestaurantSheet: MutableState<Boolean>,
    addToCart: MutableState<Boolean>,
): (Menu) -> Unit = { data ->
    selectedMenu.value = data
    when {
        // restaurant.value must be non-null here or the handler throws. An online_order of "no",
        // in any case, blocks ordering even for dine-in.
        restaurant.value!!.online_order.equals("no", ignoreCase = true) -> {
            dialogTitle.value =
                "Unfortunately, ${restaurant.value!!.restaurant_name} is currently not accepting online orders"
            showRestaurantCloseDialog.value = true
        }
        // Fires only when delivery and pickup are both "no" and status is "close". For example,
        // delivery "no" with pickup "yes" falls through to the later branches.
        !isDineIn.value && (restaurant.value!!.restaurant_delivery.equals(
            "no",
            ignoreCase = true
        ) && restaurant.value!!.restaurant_pickup.equals("no", ignoreCase = true) && restaurant.value!!.restaurant_status.equals(
            "close", ignoreCase = true
        )) -> {
            dialogTitle.value =
                "Unfortunately, ${restaurant.value!!.restaurant_name} is currently not accepting online orders"
            dialogText.value = ""
            showRestaurantCloseDialog.value = true
        }
        // The basket already holds items from another restaurant
        !isDineIn.value && myPreferences.orderRestaurant != null && myPreferences.orderRestaurant!!.id != restaurant.value!!.id -> {
            dialogTitle.value = "Start new basket?"
            dialogText.value =
                "Your basket already contains items from ${myPreferences.orderRestaurant!!.restaurant_name}. Do you wish to clear the basket and add this item instead?"
            showClearCartConfirmation.value = true
        }
        else -> proceedToAddItemOrViewItem(
            data,
            { addCart ->
                if (addCart) {
                    showRestaurantSheet.value = addCart
                } else {
                    addToCart.value = true
                }
            },
        )
    }
}
