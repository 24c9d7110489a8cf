/*
 * Resets the address search by writing an empty string into addressSearch through
 * setAddressSearch.
 */
package com.alvarix.ui.my_addresses

import u0.e1_2

internal class ClearAddressSearchAction(
    private val addressSearch: e1_2<String>
) : Function0<Unit> {
    override fun invoke() {
        setAddressSearch(
            addressSearch,
            ""
        )
    }
}
