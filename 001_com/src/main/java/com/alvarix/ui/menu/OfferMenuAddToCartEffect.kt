/*
 * Hands the selected menu item to proceedToAddItemOrViewItem and turns its Boolean answer into a
 * flag: true opens the restaurant sheet, false sets addToCart.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.MutableState
import com.alvarix.model.Menu

internal suspend fun addSelectedMenuToCart(
    selectedMenu: MutableState<Menu?>,
    showRestaurantSheet: MutableState<Boolean>,
    addToCart: MutableState<Boolean>,
) {
    proceedToAddItemOrViewItem(
        selectedMenu.value,
            { addCart ->
                if (addCart) {
                    showRestaurantSheet.value = addCart
                } else {
                    addToCart.value = true
                }
            },
    )
}
