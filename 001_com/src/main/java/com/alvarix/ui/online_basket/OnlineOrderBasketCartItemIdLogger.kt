/*
 * Maps a cart item to its cartItemId and, on every call, logs the view model's whole cartItems
 * list as JSON through Log.e.
 */
package com.alvarix.ui.online_basket

import android.util.Log

import com.alvarix.model.CartItem
import com.google.gson.Gson

class OnlineOrderBasketCartItemIdLogger(private val viewModel: CartViewModel) : Function1<CartItem, Any> {

    override fun invoke(item: CartItem): Any {
        Log.e("TAG", "viewModel.cartItems: " + Gson().toJson(viewModel.cartItems))
        return item.cartItemId
    }
}
