/*
 * Handles a tap on one tip. It ignores the amount argument, writes tip.amount into cartTip, stores
 * index through selectedTipIndex, and sets showEditTip to true only when index is 4.
 */
package com.alvarix.ui.checkout

import com.alvarix.model.TipModel
import com.alvarix.ui.online_basket.CartViewModel
import kotlin.jvm.internal.Lambda
import u0.e1_2

internal class TipSelectAction(
    private val viewModel: CartViewModel?,
    private val tip: TipModel,
    private val index: Int,
    private val selectedTipIndex: e1_2,
    private val showEditTip: e1_2
) : Lambda<Unit>(1), (Float?) -> Unit {

    override fun invoke(amount: Float?) {
        val cartTip = viewModel?.cartTip
        // A null viewModel, cartTip or tip.amount throws here, before any selection state changes.
        cartTip!!.value = tip.amount!!
        `CheckoutScreenKt$CheckoutScreen$18$2$2$1$1$5`.`invoke$lambda$2`(selectedTipIndex, index)
        `CheckoutScreenKt$CheckoutScreen$18$2$2$1$1$5`.`invoke$lambda$5`(showEditTip, index == 4)
    }
}
