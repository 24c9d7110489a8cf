/*
 * Starts a current-location fetch. If f_2.a returns PERMISSION_GRANTED for ACCESS_FINE_LOCATION,
 * it calls enableGPS with the resolution launcher and a GpsEnabledAction bound to the same three
 * flags. Otherwise it passes that permission to launcher.a.
 */
package com.alvarix.ui.my_addresses

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import c.m_2
import n3.f_2
import u0.e1_2

internal class LocationPermissionAction(
    private val context: Context,
    private val resolutionLauncher: m_2<*>,
    private val launcher: m_2<String>,
    private val showLoading: e1_2<Boolean>,
    private val isCurrentLocation: e1_2<Boolean>,
    private val fetchOnlyLocation: e1_2<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // This class never writes the flags itself; only the GpsEnabledAction handed to enableGPS
        // does.
        if (f_2.a(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            enableGPS(
                context,
                resolutionLauncher,
                GpsEnabledAction(
                    showLoading,
                    isCurrentLocation,
                    fetchOnlyLocation
                )
            )
        } else launcher.a(Manifest.permission.ACCESS_FINE_LOCATION, null)
    }
}
