/*
 * Text-field callback that copies each typed value, unfiltered, into addTip.
 */
package com.alvarix.ui.credit

import androidx.compose.runtime.MutableState

internal class AddTipTextChangeAction(
    private val addTip: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        addTip.value = it
    }
}
