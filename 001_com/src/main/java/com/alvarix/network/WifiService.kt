package com.alvarix.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.alvarix.base.MyApp

/**
 * Tells whether the device has a network that reaches the internet, from the ConnectivityManager
 * of the application context.
 */
class WifiService private constructor() {

    fun isOnline(): Boolean {
        val connectivityManager =
            MyApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) return true
        @Suppress("DEPRECATION")
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    companion object {
        // Java sees this as WifiService.Companion.getInstance()
        val instance: WifiService by lazy { WifiService() }
    }
}
