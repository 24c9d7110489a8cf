/*
 * Performs the same three steps as DismissBackgroundAction, in the same order: it sets the item's
 * quantity to 0, stores the item through the selected-cart-item delegate, and sets the decrement
 * delegate to true.
 */
package com.alvarix.ui.online_basket

import com.alvarix.model.CartItem
import el.a_2
import kotlin.jvm.internal.m_2
import u0.e1_2

internal class DismissBackgroundFallbackAction(
    private val item: CartItem,
    private val selectedCartItemDelegate: e1_2,
    private val decrementQuantityDelegate: e1_2
) : m_2(0), a_2 {
    /**
     * Exceptions are caught and printed. If the second step throws, quantity is already 0 and the
     * decrement delegate stays unset.
     */
    override fun invoke() {
        try {
            item.quantity = 0
            OnlineOrderBasketKt.`OnlineOrderBasket$lambda$2`(selectedCartItemDelegate, item)
            OnlineOrderBasketKt.`OnlineOrderBasket$lambda$17`(decrementQuantityDelegate, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
