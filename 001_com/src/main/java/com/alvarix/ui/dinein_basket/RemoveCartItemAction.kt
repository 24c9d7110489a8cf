/*
 * Lowers a product's quantity, or removes it, in both the saved preferences and cartItems. Saved
 * entries are matched by product_id through toNonNullString. If no saved entry matches, neither
 * the preferences nor the cart change.
 */
package com.alvarix.ui.dinein_basket

import com.alvarix.model.OrderItem
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyPreferences

import f1.t_2

import kotlin.jvm.internal.Lambda

internal class RemoveCartItemAction(private val myPreferences: MyPreferences, private val cartItems: t_2<OrderItem>, private val index: Int): Lambda<Unit>(1), (OrderItem) -> Unit {
    override fun invoke(orderItem: OrderItem) {
        val findIndexOrNull = myPreferences.selectedOrderItemList.indexOfFirst {
            toNonNullString(it.product_id) == toNonNullString(orderItem.product_id)
        }
        findIndexOrNull.takeIf { it != -1 }?.let { savedIndex ->
            if(orderItem.quantity != 1) {
                myPreferences.updateOrderItemQuantityAtIndex(savedIndex, -1)
                val iterator = cartItems.listIterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    iterator.set(
                        if(orderItem == item) {
                            item.copy(quantity = item.quantity - 1)
                        } else item
                    )
                }
            } else {
                myPreferences.removeOrderItemAt(savedIndex)
                cartItems.removeAt(index)
            }
        }
    }
}
