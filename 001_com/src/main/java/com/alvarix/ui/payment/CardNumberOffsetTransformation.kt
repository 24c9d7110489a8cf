/*
 * Cuts the text in text.v to at most 16 characters and puts a space after each group of four. The
 * result is returned with the given offset mapping unchanged.
 */
package com.alvarix.ui.payment

import k2.e_2
import q2.k0_2
import q2.m0_2

internal class CardNumberOffsetTransformation(
    private val creditCardOffsetMapping: CreditCardOffsetMapping
) : m0_2 {
    override fun filter(text: e_2): k0_2 {
        val trimmedText = if (text.v.length >= 16) text.v.substring(0..15) else text.v
        var out = ""
        for (index in trimmedText.indices) {
            out += trimmedText[index]
            // Index 15 is left out, so "1234567890123456" becomes "1234 5678 9012 3456" with no
            // space after the last digit.
            if (index % 4 == 3 && index != 15) {
                out += " "
            }
        }
        return k0_2(e_2(out), creditCardOffsetMapping)
    }
}
