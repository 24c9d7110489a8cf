/*
 * Stores the typed expiry text cut to its first four characters, without any digit or format
 * check.
 */
package com.alvarix.ui.wallet

import androidx.compose.runtime.MutableState

internal class ExpDateInputHandler(private val expDateState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) { expDateState.value = it.take(4) }
}
