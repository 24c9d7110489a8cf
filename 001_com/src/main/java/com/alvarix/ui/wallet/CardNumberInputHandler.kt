/*
 * Accepts typed card number text only when it is empty or fully matches pattern, then stores at
 * most its first 16 characters. Rejected input leaves the state unchanged.
 */
package com.alvarix.ui.wallet

import androidx.compose.runtime.MutableState

internal class CardNumberInputHandler(
    private val pattern: Regex,
    private val cardNumberState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it.isEmpty() || pattern.matches(it)) {
            cardNumberState.value = it.take(16)
        }
    }
}
