/*
 * Raises a product's quantity by one in two places: the first saved entry in
 * myPreferences.selectedOrderItemList whose product_id matches (through toNonNullString), via
 * updateOrderItemQuantityAtIndex(index, 1), and every cartItems entry equal to the given item.
 */
package com.alvarix.ui.dinein_basket

import com.alvarix.model.OrderItem
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyPreferences

import f1.t_2

import kotlin.jvm.internal.Lambda

internal class AddCartItemAction(private val myPreferences: MyPreferences, private val cartItems: t_2<OrderItem>): Lambda<Unit>(1), (OrderItem) -> Unit {
    override fun invoke(orderItem: OrderItem) {
        val findIndexOrNull = myPreferences.selectedOrderItemList.indexOfFirst {
            toNonNullString(it.product_id) == toNonNullString(orderItem.product_id)
        }
        findIndexOrNull.takeIf { it > -1 }?.let { index ->
            myPreferences.updateOrderItemQuantityAtIndex(index, 1)
        }
        // The cart loop runs even when no saved entry matched. Each equal entry is replaced by a
        // copy, for example going from quantity 2 to 3.
        val iterator = cartItems.listIterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            iterator.set(
                if(orderItem == item) {
                    item.copy(quantity = item.quantity + 1)
                } else item
            )
        }
    }
}
