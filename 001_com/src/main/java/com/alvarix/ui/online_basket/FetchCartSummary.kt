/*
 * Reads the cart summary from the cart DAO, or returns null without a database.
 */
package com.alvarix.ui.online_basket

import com.alvarix.local.database.AppDatabase
import com.alvarix.model.CartSummary

object FetchCartSummary {
    @JvmStatic
    fun view(appDatabase: AppDatabase?): CartSummary? {
        return appDatabase?.cartDao()?.getCartSummary()
    }
}
