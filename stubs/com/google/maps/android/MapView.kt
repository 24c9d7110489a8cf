// Stand-in for com.google.maps.android:android-maps-utils-core (the version maps-compose asks for is not
// served here): the one member maps-compose calls, MapView.awaitMap, which waits for the map that
// MapView.getMapAsync hands over.
@file:JvmName("MapViewKt")

package com.google.maps.android

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The map of this view, once Google Play services has it ready. */
suspend fun MapView.awaitMap(): GoogleMap = suspendCancellableCoroutine { continuation ->
    getMapAsync { map -> continuation.resume(map) }
}
