/*
 * Maps an AddressModel to its id, returned as Any? without any conversion.
 */
package com.alvarix.ui.my_addresses

import com.alvarix.model.AddressModel

internal object AddressModelIdAction : Function1<AddressModel, Any?> {
    override fun invoke(address: AddressModel): Any? {
        return address.id
    }
}
