/*
 * Callback that LocationPermissionAction hands to enableGPS. It turns on the loader, marks a
 * current-location fetch and clears fetch-only, so LocationResultHandler will also look up the
 * postcode it finds.
 */
package com.alvarix.ui.my_addresses

import u0.e1_2

internal class GpsEnabledAction(
    private val showLoading: e1_2<Boolean>,
    private val isCurrentLocation: e1_2<Boolean>,
    private val fetchOnlyLocation: e1_2<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        setShowLoading(
            showLoading,
            true
        )
        setIsCurrentLocation(
            isCurrentLocation,
            true
        )
        setFetchOnlyLocation(
            fetchOnlyLocation,
            false
        )
    }
}
