/*
 * Handles whether device location is on. When it is, it sets the flags for a location-only search.
 * When it is off, it writes a notice into the address text in place of an address.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.runtime.MutableState

class LocationEnabledCallback(
    private val isSearchingLocation: MutableState<Boolean>,
    private val fetchOnlyLocation: MutableState<Boolean>,
    private val isCurrentLocation: MutableState<Boolean>,
    private val currentAddress: MutableState<String>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        if (enabled) {
            isSearchingLocation.value = true
            fetchOnlyLocation.value = true
            isCurrentLocation.value = true
        } else {
            currentAddress.value = "Device location not enabled"
        }
    }
}
