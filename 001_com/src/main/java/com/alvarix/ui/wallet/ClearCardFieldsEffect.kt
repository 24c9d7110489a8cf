/*
 * Resets the holder name, card number, expiry and CVV states to empty strings in one call. Any
 * state it does not hold, such as a postcode, is left as it is.
 */
package com.alvarix.ui.wallet

import androidx.compose.runtime.MutableState

internal class ClearCardFieldsEffect(private val cardHolderNameState: MutableState<String>, private val cardNumberState: MutableState<String>, private val expDateState: MutableState<String>, private val cvvNumberState: MutableState<String>) : () -> Unit {
    override fun invoke() { cardHolderNameState.value = ""; cardNumberState.value = ""; expDateState.value = ""; cvvNumberState.value = "" }
}
