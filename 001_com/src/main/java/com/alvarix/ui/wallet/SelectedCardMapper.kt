/*
 * Maps a card to a copy with isSelected set to true.
 */
package com.alvarix.ui.wallet

import com.alvarix.model.PaymentMethod

internal object SelectedCardMapper : (PaymentMethod) -> PaymentMethod {
    override fun invoke(it: PaymentMethod): PaymentMethod = it.copy(isSelected = true)
}
