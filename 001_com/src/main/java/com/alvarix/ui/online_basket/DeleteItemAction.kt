/*
 * Zero-argument action that sets the captured item's quantity to 0, passes it to
 * setSelectedCartItem, then sets decrementQuantity; any exception is printed, not rethrown.
 */
package com.alvarix.ui.online_basket

import com.alvarix.model.CartItem

import u0.e1_2

class DeleteItemAction(
    private val item: CartItem,
    private val selectedCartItem: e1_2,
    private val decrementQuantity: e1_2
) : Function0<Unit> {
    override fun invoke() {
        try {
            item.quantity = 0
            setSelectedCartItem(selectedCartItem, item)
            setDecrementQuantity(decrementQuantity, true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
