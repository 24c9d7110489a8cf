/*
 * Copies each new search text into the search state unchanged, including empty strings.
 */
package com.alvarix.ui.menu

import u0.MutableStateHolder

private class SearchTextChangedAction(private val searchDelegate: MutableStateHolder) : (String) -> Unit {
    override fun invoke(text: String) {
        setSearch(searchDelegate, text)
    }
}
