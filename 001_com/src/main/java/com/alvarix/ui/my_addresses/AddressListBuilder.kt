/*
 * Fills a LazyColumn with one row per address in the snapshot list, and hands every row the same
 * edit, delete and loading state holders through a single AddressListItemContent.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvarix.base.BaseViewModel
import com.alvarix.model.AddressModel

class AddressListBuilder(
  private val list: SnapshotStateList<AddressModel>,
  private val baseViewModel: BaseViewModel,
  private val editAddressModel: MutableState<AddressModel?>,
  private val editAddress: MutableState<Boolean>,
  private val showLoading: MutableState<Boolean>,
  private val deleteAddressModel: MutableState<AddressModel?>,
  private val deleteAddressCall: MutableState<Boolean>
) : (LazyListScope) -> Unit {
  override fun invoke(lazyColumn: LazyListScope) {
    with(lazyColumn) {
      // NullItemKey returns null for any item, so the content-type lookup built from it gives
      // every row the content type null.
      val key = NullItemKey
      val size = list.size
      val contentType = AddressItemContentTypeLookup(key, list)
      val itemContent = AddressListItemContent(
        items = list,
        baseViewModel = baseViewModel,
        editAddressModel = editAddressModel,
        editAddress = editAddress,
        list = list,
        showLoading = showLoading,
        deleteAddressModel = deleteAddressModel,
        deleteAddressCall = deleteAddressCall
      )
      // With key = null the lazy list identifies rows by their position. The count is list.size as
      // read at this call, so rows match the list at that moment.
      items(
        count = size,
        key = null,
        contentType = contentType,
        itemContent = { index -> itemContent(this, index) }
      )
    }
  }
}
