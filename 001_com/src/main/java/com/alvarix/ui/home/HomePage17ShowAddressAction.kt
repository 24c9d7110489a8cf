/*
 * Sets the address-selection dialog flag to true, so the dialog is shown.
 */
package com.alvarix.ui.home

import androidx.compose.runtime.MutableState

class HomePage17ShowAddressAction(
    private val showSelectAddressDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showSelectAddressDialog.value = true
    }
}
