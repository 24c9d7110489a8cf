/*
 * Item callback that calls setDecrementQuantity with true, then setSelectedCartItem with the
 * received item, in that order.
 */
package com.alvarix.ui.online_basket

import com.alvarix.model.CartItem

import u0.e1_2

class RemoveItemHandler(
    private val decrementQuantity: e1_2,
    private val selectedCartItem: e1_2
) : Function1<CartItem, Unit> {

    override fun invoke(item: CartItem) {
        setDecrementQuantity(decrementQuantity, true)
        setSelectedCartItem(selectedCartItem, item)
    }
}
