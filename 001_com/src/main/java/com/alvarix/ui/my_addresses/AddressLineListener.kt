/*
 * Callback that copies each new address-line text into the shared MutableState it was given.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.runtime.MutableState

class AddressLineListener(
    private val addressLine: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newAddressLine: String) {
        addressLine.value = newAddressLine
    }
}
