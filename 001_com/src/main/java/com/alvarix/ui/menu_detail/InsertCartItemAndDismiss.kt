/*
 * Inserts the given cart item through the cart DAO on the caller's dispatcher, then invokes the
 * dismiss callback with true on the main dispatcher.
 */
package com.alvarix.ui.menu_detail

import com.alvarix.local.database.AppDatabase
import com.alvarix.model.CartItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun insertCartItemAndDismiss(
    appdataBase: AppDatabase?,
    cartItem: CartItem,
    onDissmissMenuDialog: (Boolean)->Unit
) {
    appdataBase?.cartDao()!!.insertAll(cartItem)
    withContext(Dispatchers.Main){
        onDissmissMenuDialog(true)
    }
}
