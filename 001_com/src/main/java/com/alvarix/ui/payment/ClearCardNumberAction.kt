/*
 * Sets the card number to an empty string; CardNumberClearIcon creates this action.
 */
package com.alvarix.ui.payment

import u0.e1_2

internal class ClearCardNumberAction(
    private val cardNumberDelegate: e1_2<String>,
) : () -> Unit {
    override fun invoke() {
        setCardNumber(cardNumberDelegate, "")
    }
}
