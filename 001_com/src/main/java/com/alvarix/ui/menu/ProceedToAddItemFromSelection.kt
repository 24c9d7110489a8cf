/*
 * Passes the currently selected menu to proceedToAddItemOrViewItem, with a callback that either
 * opens the restaurant sheet or sets the add-to-cart flag.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.MutableState
import com.alvarix.model.Menu

internal suspend inline fun proceedToAddItemFromSelection(
    selectedMenu: MutableState<Menu?>,
    showRestaurantSheet: MutableState<Boolean>,
    addToCart: MutableState<Boolean>,
) = proceedToAddItemOrViewItem(
    selectedMenu.value,
    RestaurantSheetResultCallback(showRestaurantSheet, addToCart)
)
