/*
 * Draws one tip option in a lazy list. It takes the TipModel at index, marks it selected when
 * index equals the number held by selectedTipIndex, and gives GetTip a TipSelectAction for taps.
 */
package com.alvarix.ui.checkout

import androidx.compose.foundation.lazy.a_2
import com.alvarix.model.TipModel
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.online_basket.OnlineOrderBasketKt
import kotlin.jvm.internal.Lambda
import u0.e1_2
import u0.l_2
import u0.q_2

class TipItemContent(
    private val items: List<*>,
    private val selectedTipIndex: e1_2,
    private val viewModel: CartViewModel?,
    private val showEditTip: e1_2
) : Lambda<Unit>(4), (a_2, Int, l_2, Int) -> Unit {

    override fun invoke(itemScope: a_2, index: Int, composer: l_2, changed: Int) {
        // Bits 6 of changed record itemScope (4 when g reports a change, 2 when not). Bits 0x30
        // record index (32 or 16). With changed = 0x80 and neither reporting a change, the result
        // is 0x92 = 146, which allows the skip below if G() returns true.
        val dirty = if ((changed and 6) == 0) {
            (if ((composer as q_2).g(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        val dirtyWithIndex = if ((changed and 0x30) == 0) {
            dirty or (if ((composer as q_2).e(index)) 32 else 16)
        } else {
            dirty
        }
        if ((dirtyWithIndex and 0x93) == 146) {
            val skippingComposer = composer as q_2
            if (skippingComposer.G()) {
                skippingComposer.V()
                return
            }
        }
        // Every entry in items must be a TipModel, or this cast throws.
        val tip = items[index] as TipModel
        OnlineOrderBasketKt.GetTip(
            tip, null,
            index == `CheckoutScreenKt$CheckoutScreen$18$2$2$1$1$5`.`invoke$lambda$1`(selectedTipIndex).toInt(),
            TipSelectAction(viewModel, tip, index, selectedTipIndex, showEditTip), composer, 8, 2
        )
    }
}
