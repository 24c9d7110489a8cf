/*
 * Maps a card to a copy with isSelected false and isDefault true.
 */
package com.alvarix.ui.wallet

import com.alvarix.model.PaymentMethod

internal object UnselectedCardMapper : (PaymentMethod) -> PaymentMethod {
    override fun invoke(it: PaymentMethod): PaymentMethod = it.copy(isSelected = false, isDefault = true)
}
