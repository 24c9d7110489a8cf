/*
 * Draws one address row for a lazy-list position and connects the row's edit, select and delete
 * callbacks to the state holders the row was built with.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvarix.base.BaseViewModel
import com.alvarix.model.AddressModel

class AddressListItemContent(
  private val items: List<*>,
  private val baseViewModel: BaseViewModel,
  private val editAddressModel: MutableState<AddressModel?>,
  private val editAddress: MutableState<Boolean>,
  private val list: SnapshotStateList<AddressModel>,
  private val showLoading: MutableState<Boolean>,
  private val deleteAddressModel: MutableState<AddressModel?>,
  private val deleteAddressCall: MutableState<Boolean>
) {
  @Composable
  operator fun invoke(
    item: LazyItemScope,
    index: Int,
  ) {
    // If the element at index is not an AddressModel, the cast throws ClassCastException. An
    // out-of-range index throws before AddressRow runs.
    AddressRow(
      addressModel = items[index] as AddressModel,
      showDeleteDialog = showLoading.value,
      baseViewModel = baseViewModel,
      showAddAddressView = remember(editAddressModel, editAddress) {
        EditAddressItemClick(editAddressModel, editAddress)
      },
      selectAddress = remember(list) { SelectAddressAction(list) },
      deleteAddressModel = DeleteAddressConfirmListener(baseViewModel, deleteAddressModel, deleteAddressCall),
    )
  }
}
