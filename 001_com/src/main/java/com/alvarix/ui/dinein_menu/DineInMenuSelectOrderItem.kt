/*
 * Handles a tap on an order item. It logs the item as JSON, stores it in the shared selected-item
 * holder and raises the flag for the addon ingredients dialog.
 */
package com.alvarix.ui.dinein_menu

import android.util.Log
import com.alvarix.model.OrderItem
import com.google.gson.Gson
import u0.e1_2

internal class DineInMenuSelectOrderItem(
    private val selectedOrderItem: e1_2<OrderItem?>,
    private val showAddonIngredientsDialog: e1_2<Boolean>
) : (OrderItem) -> Unit {
    override fun invoke(orderItem: OrderItem) {
        Log.e("TAG", "DineInMenuPage: " + Gson().toJson(orderItem))
        selectedOrderItem.value = orderItem
        showAddonIngredientsDialog.value = true
    }
}
