/*
 * Builds the handler run with an incremented cart item. It lowers the increment flag, raises
 * showSuggestions and swaps the item in by cartItemId. For a logged-in user, it hands the list and
 * an upload callback to genrateUploadCartArray. updateCartTotal is raised last.
 */
package com.alvarix.ui.online_basket

import android.util.Log
import androidx.compose.runtime.MutableState
import com.alvarix.model.CartItem
import com.google.gson.Gson

object IncrementCartItemAction {
    @JvmStatic
    fun cartItem(
        viewModel: CartViewModel,
        incrementQuantity: MutableState<Boolean>,
        showSuggestions: MutableState<Boolean>,
        callUploadCartOnline: MutableState<Boolean>,
        updateCartTotal: MutableState<Boolean>,
    ): (CartItem) -> Unit {
        return { item ->
            Log.e("AcartBefore::", Gson().toJson(viewModel.cartItems))
            incrementQuantity.value = false
            showSuggestions.value = true
            // Entries match only by cartItemId. If no entry matches, the list stays unchanged and
            // the item is not added.
            viewModel.cartItems.replaceAll {
                if (it.cartItemId != item.cartItemId) it else item
            }
            Log.e("AcartBefore::", Gson().toJson(viewModel.cartItems))
            if (viewModel.loggedInUser != null) {
                genrateUploadCartArray(
                    viewModel.cartItems, viewModel.loggedInUser?.id!!,
                    IncrementUploadCallback.boolean(viewModel, callUploadCartOnline)
                )
            }
            updateCartTotal.value = true
        }
    }
}
