/*
 * Asks Play services whether the location settings suit the app, and runs onSuccessListener when
 * GPS or network location is usable. When the user can fix the settings, it launches the system
 * settings dialog through resolutionLauncher, and the caller's launcher registration gets the
 * result.
 */
package com.alvarix.ui.my_addresses

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.IntentSender
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.alvarix.utils.getLocationTask
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse

// Moved here from SelectAddressesDialog.kt, unchanged, so the postcode screens can use it while
// the address dialogs are not in the build yet.

@SuppressLint("MissingPermission")
fun enableGPS(
    context: Context,
    resolutionLauncher: ActivityResultLauncher<IntentSenderRequest>,
    onSuccessListener: () -> Unit
) {
    // A null task means no callback is attached and nothing happens.
    context.getLocationTask()?.addOnSuccessListener { response: LocationSettingsResponse ->
        val states = (response.locationSettingsStates)
        if (states != null) {
            // When neither provider is usable, the check ends silently without calling
            // onSuccessListener.
            if (states.isGpsUsable || states.isNetworkLocationUsable) {
                onSuccessListener.invoke()
            }
        }
    }?.addOnFailureListener { e ->
        if (e is ResolvableApiException) {
            try {
                e.resolution.let { resolvable: PendingIntent ->
                    val intentSenderRequest = IntentSenderRequest.Builder(resolvable.intentSender).build()
                    // enableGPS does not call onSuccessListener after this. The launcher's result
                    // handler decides what follows.
                    resolutionLauncher.launch(intentSenderRequest)
                }
            } catch (sendEx: IntentSender.SendIntentException) {
                sendEx.printStackTrace()
            }
        }
    }
}
