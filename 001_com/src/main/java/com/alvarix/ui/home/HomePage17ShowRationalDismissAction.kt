/*
 * Sets the rationale dialog flag back to false, so the dialog is hidden on dismiss.
 */
package com.alvarix.ui.home

import androidx.compose.runtime.MutableState

class HomePage17ShowRationalDismissAction(
    private val showRationalDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showRationalDialog.value = false
    }
}
