/*
 * Empties the observed search text whenever it is invoked as a callback.
 */
package com.alvarix.ui.dinein_menu

import androidx.compose.runtime.MutableState

private class ClearSearchAction(private val search: MutableState<String>) : () -> Unit {
    override fun invoke() {
        search.value = ""
    }
}
