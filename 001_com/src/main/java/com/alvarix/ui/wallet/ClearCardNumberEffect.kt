/*
 * Empties the card number state; CardNumberClearIcon uses it as its tap handler.
 */
package com.alvarix.ui.wallet

import androidx.compose.runtime.MutableState

internal class ClearCardNumberEffect(private val cardNumberState: MutableState<String>) : () -> Unit {
    override fun invoke() { cardNumberState.value = "" }
}
