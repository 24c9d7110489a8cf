/*
 * Clears a cart item in three ordered steps: it sets quantity to 0, stores the item through the
 * selected-cart-item delegate, and then sets the decrement delegate to true.
 */
package com.alvarix.ui.online_basket

import com.alvarix.model.CartItem
import el.a_2
import kotlin.jvm.internal.m_2
import u0.e1_2

internal class DismissBackgroundAction(
    private val item: CartItem,
    private val selectedCartItemDelegate: e1_2,
    private val decrementQuantityDelegate: e1_2
) : m_2(0), a_2 {
    /**
     * Any exception from the three steps is caught and printed. A failure partway through leaves
     * the earlier steps in place, for example quantity already at 0.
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
