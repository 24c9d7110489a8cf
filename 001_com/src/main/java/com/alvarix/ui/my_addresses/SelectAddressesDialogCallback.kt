/*
 * Accepts a nullable address and a nullable string, discards both, and touches no state.
 */
package com.alvarix.ui.my_addresses

import com.alvarix.model.AddressModel

internal object SelectAddressesDialogCallback : Function2<AddressModel?, String?, Unit> {
    override fun invoke(address: AddressModel?, value: String?) {
        // Default selection callback does nothing.
    }
}
