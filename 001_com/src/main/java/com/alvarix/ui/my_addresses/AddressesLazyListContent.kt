/*
 * Builds the rows of the saved-address list and handles a tap on a row. The list is sorted first,
 * and then each row gets a click handler. The handler writes only to the shared state passed into
 * the constructor: the postcode preference, the first-time flag, the default address, the per-row
 * selection in stateList, and selectedAddress.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import com.alvarix.model.AddressModel
import com.alvarix.utils.MyPreferences

class AddressesLazyListContent(
    private val filterList: List<AddressModel>,
    private val restaurantId: String,
    private val defaultAddress: MutableState<AddressModel?>,
    private val stateList: SnapshotStateList<AddressModel>,
    private val preferences: MyPreferences,
    private val fromHome: Boolean,
    private val onDialogResult: (AddressModel, String) -> Unit,
    private val onDismiss: () -> Unit,
    private val firstTime: MutableState<Boolean>,
    private val selectedAddress: MutableState<AddressModel?>,
) : (LazyListScope) -> Unit {
    override fun invoke(p0: LazyListScope) {
        // Addresses with delivery available come first.
        val sortedList = filterList.sortedByDescending { address ->
            address.delivery_status.equals("delivery_available", ignoreCase = true)
        }
        // Keys come from id, so ids must be unique in the list, because Compose rejects duplicate
        // keys.
        p0.items(count = sortedList.size, key =
        { index -> sortedList[index].id }, contentType = { null }) { index ->
            SavedAddressRow(
                Modifier,
                sortedList[index],
                restaurantId,
                defaultAddress.value,
                object : (AddressModel) -> Unit {
                    override fun invoke(p0: AddressModel) {
                        val iterator = stateList.listIterator()
                        preferences.saveCurrentPostcode(toPostcode(p0))
                        firstTime.value = false
                        // After this is cleared, later compositions pass null as the default to
                        // every row.
                        defaultAddress.value = null
                        // Mark only the chosen address as selected.
                        while (iterator.hasNext()) {
                            val address = iterator.next()
                            // Matching uses ==, and every other entry is reset to false, so any
                            // earlier selection is cleared. set replaces the entry in place, which
                            // keeps the list's size and order.
                            val addr = if (p0 == address) {
                                p0.copy(isSelected = true)
                            } else {
                                address.copy(isSelected = false)
                            }
                            iterator.set(addr)
                        }
                        // This holds p0 as it was passed in, not the copy marked selected.
                        selectedAddress.value = p0
                        // Only when opened from home is the choice reported and the list dismissed
                        // at once; otherwise nothing is reported here.
                        if (fromHome) {
                            onDialogResult.invoke(selectedAddress.value!!, "")
                            onDismiss.invoke()
                        }
                    }
                }
            )
        }
    }
}
