/*
 * Text-change callback that writes each new value straight into the held card holder name state,
 * with no filtering.
 */
package com.alvarix.ui.wallet

import androidx.compose.runtime.MutableState

internal class CardHolderNameChangeHandler(private val cardHolderNameState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) { cardHolderNameState.value = it }
}
