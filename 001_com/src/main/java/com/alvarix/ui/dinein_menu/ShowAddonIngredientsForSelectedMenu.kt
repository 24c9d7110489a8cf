package com.alvarix.ui.dinein_menu

import androidx.compose.runtime.MutableState
import com.alvarix.model.DineInMenus
import com.alvarix.model.OrderItem

// Builds the order item for the selected menu and opens the addon/ingredients dialog for it.
fun showAddonIngredientsForSelectedMenu(selectedMenuDelegate: MutableState<DineInMenus?>, selectedOrderItemDelegate: MutableState<OrderItem?>, showAddonIngredientsDialogDelegate: MutableState<Boolean>, addToCartDelegate: MutableState<Boolean>) {
    // State is only changed inside the callback, so the dialog opens and add-to-cart is cleared
    // only once an order item is delivered.
    getOrderItemFromProduct(
        selectedMenuDelegate.value
    ) { orderItem ->
        selectedOrderItemDelegate.value = orderItem
        showAddonIngredientsDialogDelegate.value = true
        addToCartDelegate.value = false
    }
}
