/*
 * Converts a pixel Int to Dp using the composition's current density, and reports whether the
 * active network is present and connected.
 */
package com.alvarix.compose_collapsing_app_bar

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun Int.toDp(): Dp = with(LocalDensity.current) { this@toDp.toDp() }

fun Context.isConnected(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    // A null active network yields false before isConnected is read.
    return activeNetworkInfo != null && activeNetworkInfo.isConnected
}
