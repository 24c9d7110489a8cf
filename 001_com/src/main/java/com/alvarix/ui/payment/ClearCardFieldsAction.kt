/*
 * Resets all four card fields to empty strings: holder name, number, expiry date and CVV, in that
 * order. Each field is reset through its own setter and delegate.
 */
package com.alvarix.ui.payment

import u0.e1_2

internal class ClearCardFieldsAction(
    private val cardHolderNameDelegate: e1_2<String>,
    private val cardNumberDelegate: e1_2<String>,
    private val expDateDelegate: e1_2<String>,
    private val cvvNumberDelegate: e1_2<String>,
) : () -> Unit {
    override fun invoke() {
        setCardHolderName(cardHolderNameDelegate, "")
        setCardNumber(cardNumberDelegate, "")
        setExpDate(expDateDelegate, "")
        setCvvNumber(cvvNumberDelegate, "")
    }
}
