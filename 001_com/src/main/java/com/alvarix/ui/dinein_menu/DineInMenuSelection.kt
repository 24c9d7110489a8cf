/*
 * Clears the cart, then restarts item selection: the preferences and the cart table are wiped on
 * IO, and afterwards, on Main, the selected menu goes to getOrderItemFromProduct with an
 * OrderItemClickHandler.
 */
package com.alvarix.ui.dinein_menu

import com.alvarix.local.database.AppDatabase
import com.alvarix.utils.MyPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import u0.e1_2

/**
 * A null database skips the table wipe and returns null.
 */
private suspend fun clearCart(myPreferences: MyPreferences, appDatabase: AppDatabase?): Unit? {
    myPreferences.deleteOrderRestaurant()
    return appDatabase?.cartDao()?.nukeTable()
}

private fun addOrderItemFromProduct(
    selectedMenu: e1_2,
    selectedOrderItem: e1_2,
    showAddonIngredientsDialog: e1_2,
) {
    getOrderItemFromProduct(selectedMenuValue(selectedMenu), OrderItemClickHandler(selectedOrderItem, showAddonIngredientsDialog))
}

internal suspend fun runMenuSelection(
    myPreferences: MyPreferences,
    appDatabase: AppDatabase?,
    selectedMenu: e1_2,
    selectedOrderItem: e1_2,
    showAddonIngredientsDialog: e1_2,
) {
    // withContext returns only after clearing ends, so the Main step never runs first.
    withContext(Dispatchers.IO) {
        clearCart(myPreferences, appDatabase)
    }
    withContext(Dispatchers.Main) {
        addOrderItemFromProduct(selectedMenu, selectedOrderItem, showAddonIngredientsDialog)
    }
}
