/*
 * Clears the saved order restaurant and every cart row on the IO dispatcher, and only then builds
 * an order item from the selected menu on Main. The callback stores that item and opens the add-on
 * ingredients dialog. The cart clear is skipped if the app database is null.
 */
package com.alvarix.ui.dinein_menu

import androidx.compose.runtime.MutableState
import com.alvarix.base.MyApp
import com.alvarix.model.DineInMenus
import com.alvarix.model.OrderItem
import com.alvarix.utils.MyPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun resetCartAndAddMenuItem(
    myPreferences: MyPreferences,
    selectedMenu: MutableState<DineInMenus?>,
    selectedOrderItem: MutableState<OrderItem?>,
    showAddonIngredientsDialog: MutableState<Boolean>
) {
    withContext(Dispatchers.IO) {
        myPreferences.deleteOrderRestaurant()
        MyApp.appDatabase?.cartDao()?.nukeTable()
    }
    withContext(Dispatchers.Main) {
        getOrderItemFromProduct(selectedMenu.value) { orderItem ->
            selectedOrderItem.value = orderItem
            showAddonIngredientsDialog.value = true
        }
    }
}
