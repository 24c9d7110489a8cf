/*
 * Handles a tap on a menu product: it records the product as the selected menu and converts it to
 * an order item, which either goes to the addon and ingredient dialog or is passed to
 * OrderItemSelectHandler to be added or incremented.
 */
package com.alvarix.ui.dinein_menu

import androidx.compose.runtime.MutableState
import com.alvarix.model.DineInMenus
import com.alvarix.model.OrderItem
import com.alvarix.utils.MyPreferences

class MenuSelectHandler(
    private val selectedMenu: MutableState<DineInMenus>,
    private val selectedOrderItem: MutableState<OrderItem?>,
    private val showAddonIngredientsDialog: MutableState<Boolean>,
    private val myPreferences: MyPreferences,
    private val viewModel: DineInMenuViewModel
) : (DineInMenus) -> Unit {
    override fun invoke(data: DineInMenus) {
        selectedMenu.value = data
        // Items with addons or modifiers are configured in a dialog before being added
        if (selectedMenu.value.auto_addon || selectedMenu.value.auto_modify) {
            // The callback sets the dialog's item before showing it, so the dialog opens with the
            // item already filled in.
            selectedMenu.value.getOrderItemFromProduct {
                selectedOrderItem.value = it
                showAddonIngredientsDialog.value = true
            }
        } else {
            selectedMenu.value.getOrderItemFromProduct(
                OrderItemSelectHandler(myPreferences, viewModel, data, selectedOrderItem)
            )
        }
    }
}
