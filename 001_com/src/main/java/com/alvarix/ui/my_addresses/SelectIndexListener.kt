/*
 * Ignores the incoming string and records this listener's fixed index as the selected one.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.runtime.MutableIntState

class SelectIndexListener(
    private val index: Int,
    private val isSelect: MutableIntState
) : (String) -> Unit {
    override fun invoke(it: String) {
        isSelect.intValue = index
    }
}
