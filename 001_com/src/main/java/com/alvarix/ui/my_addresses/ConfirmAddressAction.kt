/*
 * Confirms the address choice. It reports the selected address with an empty string and then
 * dismisses, or it shows a toast when nothing has been selected yet.
 */
package com.alvarix.ui.my_addresses

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alvarix.model.AddressModel
import com.alvarix.utils.showCustomToast

class ConfirmAddressAction(
    private val onDialogResult: (AddressModel, String) -> Unit,
    private val onDismiss: () -> Unit,
    private val context: Context,
    private val selectedAddress: MutableState<AddressModel?>,
) : () -> Unit {
    override fun invoke() {
        if (selectedAddress.value != null) {
            // The result callback runs before onDismiss.
            onDialogResult.invoke(selectedAddress.value!!, "")
            onDismiss.invoke()
        } else {
            context.showCustomToast("Please select address")
        }
    }
}
