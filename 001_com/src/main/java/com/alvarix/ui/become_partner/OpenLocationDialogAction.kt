/*
 * Shows the location dialog by setting its visibility flag, which DismissLocationDialogAction and
 * LocationSelectCallback clear.
 */
package com.alvarix.ui.become_partner

import androidx.compose.runtime.MutableState

internal class OpenLocationDialogAction(
    private val selectLocationDialogState: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        selectLocationDialogState.value = true
    }
}
