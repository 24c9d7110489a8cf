/*
 * Cuts the text in text.v to at most four characters and puts a slash after the second one. The
 * result is returned with the given offset mapping unchanged.
 */
package com.alvarix.ui.payment

import k2.e_2
import q2.k0_2
import q2.m0_2

internal class ExpiryDateOffsetTransformation(
    private val expiryDateOffsetMapping: ExpiryDateOffsetMapping
) : m0_2 {
    override fun filter(text: e_2): k0_2 {
        val trimmedText = if (text.v.length >= 4) text.v.substring(0..3) else text.v
        var out = ""
        for (index in trimmedText.indices) {
            out += trimmedText[index]
            // "1225" becomes "12/25" and "122" becomes "12/2"; index 3 is left out, so no slash
            // follows the fourth character.
            if (index % 2 == 1 && index != 3) {
                out += "/"
            }
        }
        return k0_2(e_2(out), expiryDateOffsetMapping)
    }
}
