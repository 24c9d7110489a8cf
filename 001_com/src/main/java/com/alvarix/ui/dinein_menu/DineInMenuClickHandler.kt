/*
 * Handles a tap on a dine-in menu by storing it as the selected menu, then either raising a
 * clear-basket confirmation or flagging the item for adding. It works only by writing the shared
 * Compose states it is given, so the screen that observes them decides what appears next.
 */
package com.alvarix.ui.dinein_menu

import androidx.compose.runtime.MutableState
import com.alvarix.model.DineInMenus
import com.alvarix.utils.MyPreferences

internal class DineInMenuClickHandler(
    private val myPreferences: MyPreferences,
    private val restaurantId: String?,
    private val selectedMenu: MutableState<DineInMenus?>,
    private val dialogTitle: MutableState<String>,
    private val dialogText: MutableState<String>,
    private val showClearCartConfirmation: MutableState<Boolean>,
    private val addToCart: MutableState<Boolean>
) : (DineInMenus) -> Unit {
    override fun invoke(menu: DineInMenus) {
        selectedMenu.value = menu
        // A basket already bound to another (or unknown) restaurant needs confirmation first
        val isCartForDifferentRestaurant =
            myPreferences.orderRestaurant != null &&
                !(restaurantId != null && myPreferences.orderRestaurant!!.id == restaurantId.toInt())
        if (isCartForDifferentRestaurant) {
            dialogTitle.value = "Start new basket?"
            dialogText.value =
                "Your basket already contains some items. Do you wish to clear the basket?"
            showClearCartConfirmation.value = true
        } else {
            addToCart.value = true
        }
    }
}
