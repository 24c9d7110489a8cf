/*
 * Reads the cart summary from the local database on the calling thread. It then sends the item
 * count to Dispatchers.Main, where CartCountUpdateCoroutine writes it into the badge state.
 */
package com.alvarix.ui.online_basket

import androidx.compose.runtime.MutableIntState
import com.alvarix.local.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CartSummaryLoader(
    private val appDatabase: AppDatabase?,
    private val scope: CoroutineScope,
    private val cartCount: MutableIntState
) {
    fun run() {
        val cartSummary = appDatabase?.cartDao()?.getCartSummary()
        // A null database, DAO or summary throws a NullPointerException here, before any coroutine
        // is launched.
        val count = cartSummary!!.items
        // The state write runs on the main dispatcher.
        scope.launch(Dispatchers.Main) {
            CartCountUpdateCoroutine(
                count = count,
                cartCount = cartCount
            ).run()
        }
    }
}
