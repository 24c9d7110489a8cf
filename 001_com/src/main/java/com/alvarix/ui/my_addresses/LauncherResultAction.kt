/*
 * Sets three shared flags in one step: loading is shown, location-only fetching is off, and
 * current-location mode is on. The class holds no state of its own.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.runtime.MutableState

class LauncherResultAction(
    private val showLoading: MutableState<Boolean>,
    private val fetchOnlyLocation: MutableState<Boolean>,
    private val isCurrentLocation: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showLoading.value = true
        fetchOnlyLocation.value = false
        isCurrentLocation.value = true
    }
}
