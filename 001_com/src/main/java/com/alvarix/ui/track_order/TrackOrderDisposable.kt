/*
 * Serves as the result of a Compose DisposableEffect: when the effect leaves composition or its
 * keys change, it unregisters the given receiver from the app-local LocalBroadcastManager.
 */
package com.alvarix.ui.track_order

import android.content.BroadcastReceiver
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class TrackOrderDisposable(
    private val context: Context,
    private val receiver: BroadcastReceiver,
) : DisposableEffectResult {
    override fun dispose() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }
}
