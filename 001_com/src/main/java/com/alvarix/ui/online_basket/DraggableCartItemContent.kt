/*
 * Draws one cart item by handing it, the modifier and two item callbacks to
 * CartItemsKt.BasketItems, never reading the scope argument. The add and remove callbacks are held
 * by the composer between calls, so the same objects are passed on while their states are
 * unchanged.
 */
package com.alvarix.ui.online_basket

import c0.s_2

import com.alvarix.model.CartItem
import com.alvarix.ui.dinein_basket.CartItemsKt

import h1.n_2

import app.events.g_2

import u0.e1_2
import u0.l_2
import u0.q_2

class DraggableCartItemContent(
    private val item: CartItem,
    private val modifier: n_2,
    private val incrementQuantity: e1_2,
    private val selectedCartItem: e1_2,
    private val decrementQuantity: e1_2,
    private val dirty: Int
) : Function3<s_2, l_2, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(draggableScope: s_2, composer: l_2, changed: Int) {
        // Only when changed masked by 0x51 equals 16, such as 16 or 18 but not 17, can G() lead to
        // V() and an early return.
        if ((changed and 0x51) == 16) {
            val skippingComposer = composer as q_2
            if (skippingComposer.G()) {
                skippingComposer.V()
                return
            }
        }
        val currentComposer = composer as q_2
        // Remembered add handler, recreated when its states change
        currentComposer.b0(511388516)
        val addChanged = currentComposer.g(incrementQuantity) or currentComposer.g(selectedCartItem)
        var onAddItem = currentComposer.Q()
        val empty = g_2.C
        // A new AddItemHandler is stored through k0 only when g() flags either state or Q()
        // returned the g_2.C marker; otherwise the stored object is reused, and the remove handler
        // follows the same rule.
        if (addChanged || onAddItem === empty) {
            onAddItem = AddItemHandler(incrementQuantity, selectedCartItem)
            currentComposer.k0(onAddItem)
        }
        currentComposer.r(false)
        // Remembered remove handler, recreated when its states change
        currentComposer.b0(511388516)
        val removeChanged = currentComposer.g(decrementQuantity) or currentComposer.g(selectedCartItem)
        var onRemoveItem = currentComposer.Q()
        if (removeChanged || onRemoveItem === empty) {
            onRemoveItem = RemoveItemHandler(decrementQuantity, selectedCartItem)
            currentComposer.k0(onRemoveItem)
        }
        currentComposer.r(false)
        // The flag is dirty shifted left by 3, masked with 0x70, then or'ed with 8; e.g. dirty 5
        // gives 40, masked to 32, then 40.
        CartItemsKt.BasketItems(
            item, modifier, onAddItem as (CartItem) -> Unit, onRemoveItem as (CartItem) -> Unit,
            currentComposer, ((dirty shl 3) and 0x70) or 8, 0
        )
    }
}
