/*
 * Card-selection callback that raises the Stripe dialog flag and then stores the chosen card id in
 * shared state.
 */
package com.alvarix.ui.payment

import androidx.compose.runtime.MutableState

internal class StripeCardSelected(
    private val showStripeDialog: MutableState<Boolean>,
    private val selectedCardId: MutableState<Int>,
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        showStripeDialog.value = true
        selectedCardId.value = id
    }
}
