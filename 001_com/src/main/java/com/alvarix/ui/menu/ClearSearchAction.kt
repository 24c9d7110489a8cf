/*
 * Resets the search UI by first clearing the search text to an empty string, then hiding the
 * search bar.
 */
package com.alvarix.ui.menu

import u0.MutableStateHolder

private class ClearSearchAction(
    private val searchDelegate: MutableStateHolder,
    private val showSearchBarDelegate: MutableStateHolder,
) : () -> Unit {
    override fun invoke() {
        setSearch(searchDelegate, "")
        setShowSearchBar(showSearchBarDelegate, false)
    }
}
