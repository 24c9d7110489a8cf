/*
 * Sets the add-address dialog flag to true, and repeated calls leave it true.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.runtime.MutableState

class ShowAddAddressDialogEffect(private val showAddAddressDialog: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    showAddAddressDialog.value = true
  }
}
