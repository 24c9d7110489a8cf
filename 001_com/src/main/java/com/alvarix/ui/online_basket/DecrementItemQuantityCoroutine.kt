/*
 * Deletes or updates one cart item through the cart DAO on the calling thread. The choice rests on
 * a shared int flag that the caller may set before run.
 */
package com.alvarix.ui.online_basket

import com.alvarix.local.database.AppDatabase
import com.alvarix.model.CartItem
import kotlin.jvm.internal.Ref

// deleteOrUpdate == 1 removes the item, any other value updates it.
class DecrementItemQuantityCoroutine(
    private val appDatabase: AppDatabase?,
    private val deleteOrUpdate: Ref.IntRef,
    private val cartItem: CartItem
) {
    fun run() {
        appDatabase?.cartDao()?.let { dao ->
            if (deleteOrUpdate.element == 1) dao.delete(cartItem) else dao.update(cartItem)
        }
    }
}
