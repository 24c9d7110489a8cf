/*
 * Sets the flags for a current-location fetch with loading shown. Clearing fetchOnlyLocation asks
 * for a full lookup, postcode included, rather than a location-only one.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.runtime.MutableState

class ShowLoadingEffect(
    private val showLoading: MutableState<Boolean>,
    private val isCurrentLocation: MutableState<Boolean>,
    private val fetchOnlyLocation: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showLoading.value = true
        isCurrentLocation.value = true
        fetchOnlyLocation.value = false
    }
}
