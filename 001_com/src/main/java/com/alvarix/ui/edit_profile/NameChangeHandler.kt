/*
 * Writes every string it receives into the shared name state, so it can serve directly as a text
 * field's change callback.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableState

@JvmSuppressWildcards
internal class NameChangeHandler(private val nameDelegate: MutableState<String>) :
    (String) -> Unit {
    override fun invoke(it: String) {
        nameDelegate.value = it
    }
}
