/*
 * Records which address is being deleted, raises the delete flag and then asks the view model to
 * call the delete API.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.runtime.MutableState
import com.alvarix.base.BaseViewModel
import com.alvarix.model.AddressModel

class DeleteAddressConfirmListener(
  private val baseViewModel: BaseViewModel,
  private val deleteAddressModel: MutableState<AddressModel?>,
  private val deleteAddressCall: MutableState<Boolean>
) : (Boolean, AddressModel?) -> Unit {
  override fun invoke(flag: Boolean, model: AddressModel?) {
    deleteAddressModel.value = model
    deleteAddressCall.value = true
    // The flag argument is not used. A null model sends the string "null" as the id.
    baseViewModel.callDeleteAddressApi(model?.id.toString())
  }
}
