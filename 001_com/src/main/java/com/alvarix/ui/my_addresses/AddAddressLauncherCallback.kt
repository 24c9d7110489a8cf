package com.alvarix.ui.my_addresses

import androidx.compose.runtime.MutableState

// Shows the loader and switches to a full current-location lookup.
private class AddAddressLauncherCallback(
        private val showLoading: MutableState<Boolean>,
        private val fetchOnlyLocation: MutableState<Boolean>,
        private val isCurrentLocation: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        // Every call sets the same three values, so repeated calls leave the same state.
        showLoading.value = true
        fetchOnlyLocation.value = false
        isCurrentLocation.value = true
    }
}
