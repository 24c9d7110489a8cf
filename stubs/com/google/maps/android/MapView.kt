/*
 * Stand-in for the one member of com.google.maps.android:android-maps-utils-core (not served) that
 * maps-compose calls: GoogleMap { } waits for the map of its MapView with awaitMap().
 */
package com.google.maps.android

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Suspends until the map of this view is ready, then returns it. */
suspend fun MapView.awaitMap(): GoogleMap = suspendCoroutine { continuation ->
    getMapAsync { continuation.resume(it) }
}
