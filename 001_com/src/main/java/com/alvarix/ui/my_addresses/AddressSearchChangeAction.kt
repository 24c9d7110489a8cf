/*
 * Forwards each new search text unchanged to setAddressSearch, which writes it into the
 * addressSearch holder.
 */
package com.alvarix.ui.my_addresses

import u0.e1_2

internal class AddressSearchChangeAction(private val addressSearch: e1_2<String>) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        setAddressSearch(
            addressSearch,
            it
        )
    }
}
