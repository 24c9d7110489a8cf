/*
 * Suspend action that removes either the stored last order or every cart row, then refreshes the
 * cart count and either raises API flags or clears the local order list. The stored order
 * restaurant is deleted first on the caller's dispatcher, and the remaining steps run on the IO
 * dispatcher. The order matters because the cart count is read only after the deletion, so it
 * reflects the emptied state.
 */
package com.alvarix.ui.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvarix.base.MyApp
import com.alvarix.utils.MyPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomePage14DeleteOrderAction(
    private val myPreferences: MyPreferences,
    private val listOfOrder: SnapshotStateList<*>,
    private val confirmationMessage: MutableState<String>,
    private val cartCount: MutableIntState,
    private val callLastOrderApi: MutableState<Boolean>,
    private val callDeleteCartApi: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        myPreferences.deleteOrderRestaurant()
        withContext(Dispatchers.IO) {
            // The confirmation text tells whether the last order or the cart is being removed
            if (confirmationMessage.value.equals("Are you sure you want to remove this order?", ignoreCase = true)) {
                myPreferences.deleteLastOrder()
            } else {
                MyApp.appdataBase()?.cartDao()?.nukeTable()
            }
            val cartSummary = MyApp.appdataBase()?.cartDao()?.getCartSummary()
            // A null database or a null cart summary makes the non-null assertion throw here,
            // before any flag or list is touched.
            cartCount.intValue = cartSummary?.items!!
            // Logged-in users get both API flags raised for whoever observes them, while guests
            // only have the in-memory order list cleared.
            if (myPreferences.getLoggedInUser() != null) {
                callLastOrderApi.value = true
                callDeleteCartApi.value = true
            } else {
                listOfOrder.clear()
            }
        }
    }
}
