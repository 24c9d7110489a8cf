/*
 * Acts as a plain card callback: each call passes the card, the saved-card list and
 * UnselectedCardMapper to updateCardSelection.
 */
package com.alvarix.ui.wallet

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.alvarix.model.PaymentMethod

internal class CardUnselectHandler internal constructor(
    private val saveCardList: SnapshotStateList<PaymentMethod>,
) : (PaymentMethod) -> Unit {
    override fun invoke(card: PaymentMethod) {
        updateCardSelection(saveCardList, card, UnselectedCardMapper)
    }
}
