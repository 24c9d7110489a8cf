/*
 * Applies a Boolean result to the location state. True raises isSearchingLocation,
 * fetchOnlyLocation and isCurrentLocation together, so LocationResultHandler then only shows the
 * found address and skips the postcode lookup. False writes only a fixed notice into
 * currentAddress and leaves all three flags as they were.
 */
package com.alvarix.ui.my_addresses

import u0.e1_2

internal class CurrentLocationStateAction(
    private val isSearchingLocation: e1_2<Boolean>,
    private val fetchOnlyLocation: e1_2<Boolean>,
    private val isCurrentLocation: e1_2<Boolean>,
    private val currentAddress: e1_2<String>
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        if (it) {
            setIsSearchingLocation(
                isSearchingLocation,
                true
            )
            setFetchOnlyLocation(
                fetchOnlyLocation,
                true
            )
            setIsCurrentLocation(
                isCurrentLocation,
                true
            )
        } else
            setCurrentAddress(
                currentAddress,
                "Device location not enabled"
            )
    }
}
