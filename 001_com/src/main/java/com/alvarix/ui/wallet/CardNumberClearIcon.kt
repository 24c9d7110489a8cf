/*
 * Draws a clickable close icon for the card number field only while that field holds text. Tapping
 * it runs ClearCardNumberEffect, which empties the shared state, so the icon disappears on the
 * next recomposition.
 */
package com.alvarix.ui.wallet

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.alvarix.R
import com.alvarix.ui.common_widget.toNonNullString

internal class CardNumberClearIcon(private val modifier: Modifier, private val cardNumberState: MutableState<String>) {
    @Composable
    operator fun invoke() {
        if (cardNumberState.value.toNonNullString() != "") {
            val painter = painterResource(R.drawable.ic_close)
            // Keyed on the state object, so one ClearCardNumberEffect instance is reused across
            // recompositions and rebuilt only if a different state is passed in.
            val clearCardNumber = remember(cardNumberState) { ClearCardNumberEffect(cardNumberState) }
            Image(
                painter = painter, contentDescription = null,
                modifier = modifier.clickable(onClick = clearCardNumber)
            )
        }
    }
}
