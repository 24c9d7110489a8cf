/*
 * Only ever sets the shared add-address dialog flag to true, never back to false.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.runtime.MutableState

class ShowAddAddressDialogAction(private val showAddAddressDialog: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showAddAddressDialog.value = true
    }
}
