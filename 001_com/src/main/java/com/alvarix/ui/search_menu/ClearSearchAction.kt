/*
 * Empties the shared search text state when invoked, as a reusable callback.
 */
package com.alvarix.ui.search_menu

import androidx.compose.runtime.MutableState

internal class ClearSearchAction(
    private val search: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        search.value = ""
    }
}
