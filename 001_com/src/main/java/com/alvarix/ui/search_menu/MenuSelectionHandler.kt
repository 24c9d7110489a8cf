/*
 * Decides what a tap on a menu item does. It stores the item, checks the restaurant's ordering
 * settings, then the restaurant already in the basket. It then raises the closed dialog or the
 * clear-basket confirmation, or hands off to proceedToAddItemOrViewItem for the sheet or
 * add-to-cart flag.
 */
package com.alvarix.ui.search_menu

import androidx.compose.runtime.MutableState
import com.alvarix.model.Menu
import com.alvarix.model.Restaurant
import com.alvarix.ui.menu.proceedToAddItemOrViewItem
import com.alvarix.utils.MyPreferences

internal class MenuSelectionHandler(
    private val restaurantDetails: Restaurant?,
    private val preferences: MyPreferences,
    private val selectedMenu: MutableState<Menu?>,
    private val dialogTitle: MutableState<String>,
    private val dialogText: MutableState<String>,
    private val showRestaurantCloseDialog: MutableState<Boolean>,
    private val showClearCartConfirmation: MutableState<Boolean>,
    private val showRestaurantSheet: MutableState<Boolean>,
    private val addToCart: MutableState<Boolean>
) : (Menu) -> Unit {
    override fun invoke(menu: Menu) {
        // Stored before any check so the dialogs, and ResetBasketAndAddItem after a clear, can
        // read the item.
        selectedMenu.value = menu
        // Matching ignores case, so an online_order of "NO" also shows the closed dialog.
        if (
            restaurantDetails?.online_order.equals(
                "no",
                ignoreCase = true
            )
        ) {
            dialogTitle.value = "Unfortunately, ${restaurantDetails!!.restaurant_name} is currently not accepting online orders"
            dialogText.value = ""
            showRestaurantCloseDialog.value = true
        } else if (
            restaurantDetails!!.restaurant_delivery.equals(
                "no",
                ignoreCase = true
            ) && restaurantDetails!!.restaurant_pickup.equals(
                "no",
                ignoreCase = true
            ) && restaurantDetails!!.restaurant_status.equals(
                "close",
                ignoreCase = true
            )
        ) {
            // Reached only when delivery and pickup are both "no" and the status is "close"; any
            // one differing lets the tap continue.
            dialogTitle.value = "Unfortunately, ${restaurantDetails!!.restaurant_name} is currently not accepting online orders"
            dialogText.value = ""
            showRestaurantCloseDialog.value = true
        } else {
            // A saved order restaurant with a different id means another restaurant's basket; none
            // saved, or the same id, goes straight through.
            if (preferences.orderRestaurant != null && preferences.orderRestaurant!!.id != restaurantDetails!!.id) {
                dialogTitle.value = "Start new basket?"
                dialogText.value =
                    "Your basket already contains items from ${preferences.orderRestaurant!!.restaurant_name}. Do you wish to clear the basket and add this item instead?"
                showClearCartConfirmation.value = true
            } else {
                proceedToAddItemOrViewItem(
                    menu,
                    {
                        // True from proceedToAddItemOrViewItem opens the restaurant sheet; false
                        // marks the item for adding.
                        if (it) {
                            showRestaurantSheet.value = it
                        } else {
                            addToCart.value = true
                        }
                    }
                )
            }
        }
    }
}
