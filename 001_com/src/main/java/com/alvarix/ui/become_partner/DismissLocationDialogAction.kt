/*
 * Closes the location dialog by clearing its visibility flag, and repeated calls leave it closed.
 */
package com.alvarix.ui.become_partner

import androidx.compose.runtime.MutableState

internal class DismissLocationDialogAction(
    private val selectLocationDialogState: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        selectLocationDialogState.value = false
    }
}
