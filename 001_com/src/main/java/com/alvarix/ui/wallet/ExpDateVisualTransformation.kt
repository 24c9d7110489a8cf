/*
 * Formatting is display-only: the held state keeps raw digits, and CreditCardMMOffsetMapping must
 * map cursor positions across the inserted slash.
 */
package com.alvarix.ui.wallet

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

// Shows up to four digits as MM/YY.
internal class ExpDateVisualTransformation(
    private val creditCardMMOffsetMapping: CreditCardMMOffsetMapping
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val trimmed = if (text.text.length >= 4) text.text.slice(0..3) else text.text
        var out = ""
        for (i in trimmed.indices) {
            out += trimmed[i]
            // The slash is added only after index 1, so "0827" shows as "08/27" and "08" shows as
            // "08/".
            if (i % 2 == 1 && i != 3) out += "/"
        }
        return TransformedText(AnnotatedString(out), creditCardMMOffsetMapping)
    }
}
