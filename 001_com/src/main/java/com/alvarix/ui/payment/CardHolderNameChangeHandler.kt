/*
 * Passes every new cardholder-name string, unfiltered, to setCardHolderName along with the stored
 * delegate.
 */
package com.alvarix.ui.payment

import u0.e1_2

internal class CardHolderNameChangeHandler(
    private val cardHolderNameDelegate: e1_2<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        setCardHolderName(cardHolderNameDelegate, p1)
    }
}
