/*
 * Accepts a card number edit only when the text is empty or pattern.b matches it, then stores
 * n_2.L1(16, text).
 */
package com.alvarix.ui.payment

import nl.g_2
import nl.n_2
import u0.e1_2

internal class CardNumberInputFilter constructor (
    private val pattern: g_2,
    private val cardNumberDelegate: e1_2<String>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Text that fails both checks is dropped, so the stored number keeps its last accepted
        // value.
        if (text.isEmpty() || pattern.b(text)) {
            setCardNumber(cardNumberDelegate, n_2.L1(16, text))
        }
    }
}
