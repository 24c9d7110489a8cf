/*
 * Starts the current-location flow. It first marks that the request came from the current-location
 * button. It then either moves on to turning GPS on, or asks for the fine location permission.
 */
package com.alvarix.ui.my_addresses

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

class LocationPermissionEffect(
    private val context: Context,
    private val resolutionLauncher: ActivityResultLauncher<IntentSenderRequest>,
    private val launcher: ActivityResultLauncher<String>,
    private val isFromCurrentLocation: MutableState<Boolean>,
    private val showLoading: MutableState<Boolean>,
    private val isCurrentLocation: MutableState<Boolean>,
    private val fetchOnlyLocation: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isFromCurrentLocation.value = true
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Only when permission is already granted is enableGPS given the resolution launcher
            // and a ShowLoadingEffect. That effect turns loading on and clears fetchOnlyLocation,
            // so the lookup also covers the postcode.
            enableGPS(context, resolutionLauncher, ShowLoadingEffect(showLoading, isCurrentLocation, fetchOnlyLocation))
        } else {
            // Without permission, only the permission request is launched; this call does not go
            // on to enableGPS.
            launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION, null)
        }
    }
}
