/*
 * Builds the handler run with a decremented cart item. It lowers the decrement flag and swaps the
 * item into the view model's cart list by cartItemId. For a logged-in user, it passes the list and
 * an upload callback to genrateUploadCartArray. Every call ends by raising updateCartTotal.
 */
package com.alvarix.ui.online_basket

import android.util.Log
import androidx.compose.runtime.MutableState
import com.alvarix.model.CartItem
import com.google.gson.Gson

object DecrementCartItemAction {
    @JvmStatic
    fun cartItem(
        viewModel: CartViewModel,
        decrementQuantity: MutableState<Boolean>,
        updateCartItemAndAmount: MutableState<Boolean>,
        showSuggestions: MutableState<Boolean>,
        callUploadCartOnline: MutableState<Boolean>,
        updateCartTotal: MutableState<Boolean>,
    ): (CartItem?) -> Unit {
        return { item ->
            decrementQuantity.value = false
            // A null item changes nothing in the list and sends no upload. It only raises the
            // item-and-amount flag and the suggestions flag.
            if (item == null) {
                updateCartItemAndAmount.value = true
                showSuggestions.value = true
            } else {
                Log.e("DcartBefore::", Gson().toJson(viewModel.cartItems))
                if (viewModel.cartItems.size > 0) {
                    viewModel.cartItems.replaceAll {
                        if (it.cartItemId != item.cartItemId) it else item
                    }
                }
                if (viewModel.loggedInUser != null) {
                    genrateUploadCartArray(
                        viewModel.cartItems, viewModel.loggedInUser?.id!!,
                        DecrementUploadCallback.boolean(viewModel, callUploadCartOnline)
                    )
                }
            }
            updateCartTotal.value = true
        }
    }
}
