package com.alvarix.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat

/**
 * One location fix: the last known one when there is one, else the next update from the GPS or
 * network provider. The result is delivered once, on the main thread.
 */
class MyLocation {

    abstract class LocationResult {
        abstract fun gotLocation(location: Location?)
    }

    /**
     * False, with no callback, when the location permission is missing or no provider is on.
     */
    @SuppressLint("MissingPermission")
    fun getLocation(context: Context, result: LocationResult): Boolean {
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        if (!granted) return false
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { manager.isProviderEnabled(it) }
        if (providers.isEmpty()) return false
        val lastKnown = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (lastKnown != null) {
            result.gotLocation(lastKnown)
            return true
        }
        val listener = object : LocationListener {
            private var delivered = false

            override fun onLocationChanged(location: Location) {
                manager.removeUpdates(this)
                if (delivered) return
                delivered = true
                result.gotLocation(location)
            }
        }
        providers.forEach { manager.requestLocationUpdates(it, 0L, 0f, listener, Looper.getMainLooper()) }
        return true
    }

    /** The same fix as its street address (null when none is found), as the address screens take it. */
    fun getLocation(context: Context, onAddress: (Address?) -> Unit): Boolean =
        getLocation(context, object : LocationResult() {
            override fun gotLocation(location: Location?) {
                onAddress(location?.let { context.getAddressByLocation(it.latitude, it.longitude) })
            }
        })
}
