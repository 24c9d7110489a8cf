/*
 * Stores the tapped address as the edit target and only then sets the edit flag, so readers of the
 * flag find the model already set.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.runtime.MutableState
import com.alvarix.model.AddressModel

class EditAddressItemClick(
  private val editAddressModel: MutableState<AddressModel?>,
  private val editAddress: MutableState<Boolean>
) : (AddressModel) -> Unit {
  override fun invoke(item: AddressModel) {
    editAddressModel.value = item
    editAddress.value = true
  }
}
