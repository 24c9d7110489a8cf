/*
 * Formatting is display-only: the stored text keeps its raw digits, and the supplied
 * CreditCardOffsetMapping must translate cursor positions across the spaces added here.
 */
package com.alvarix.ui.wallet

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

// Shows up to 16 digits in groups of four separated by spaces.
internal class CardNumberVisualTransformation(
    private val creditCardOffsetMapping: CreditCardOffsetMapping
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val trimmed = if (text.text.length >= 16) text.text.slice(0..15) else text.text
        var out = ""
        for (i in trimmed.indices) {
            out += trimmed[i]
            // A space follows indices 3, 7 and 11 but not 15, so "1234567812345678" shows as "1234
            // 5678 1234 5678" with no trailing space.
            if (i % 4 == 3 && i != 15) out += " "
        }
        return TransformedText(AnnotatedString(out), creditCardOffsetMapping)
    }
}
