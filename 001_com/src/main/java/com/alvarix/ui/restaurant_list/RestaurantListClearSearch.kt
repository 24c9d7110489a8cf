package com.alvarix.ui.restaurant_list

import androidx.compose.runtime.MutableState

/**
 * Clears the search text held by the search-state delegate.
 */
internal class RestaurantListClearSearch(
    private val searchDelegate: MutableState<String>,
) : () -> Unit {
    /**
     * Sets an empty string rather than null, because the state type is non-null.
     */
    override fun invoke() {
        searchDelegate.value = ""
    }
}
