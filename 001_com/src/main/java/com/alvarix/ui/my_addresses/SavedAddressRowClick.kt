package com.alvarix.ui.my_addresses

import com.alvarix.model.AddressModel

/**
 * Shared no-op handler, so clicking a row has no effect.
 */
internal object SavedAddressRowClick : Function1<AddressModel, Unit> {
    override fun invoke(address: AddressModel) {
        // Default row click does nothing.
    }
}
