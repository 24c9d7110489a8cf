/*
 * Stores the chosen location count as text, exactly as received, and closes the location dialog.
 */
package com.alvarix.ui.become_partner

import androidx.compose.runtime.MutableState

internal class LocationSelectCallback(
    private val locationTypeState: MutableState<String>,
    private val selectLocationDialogState: MutableState<Boolean>
) : (String) -> Unit {
    override operator fun invoke(it: String) {
        locationTypeState.value = it
        selectLocationDialogState.value = false
    }
}
