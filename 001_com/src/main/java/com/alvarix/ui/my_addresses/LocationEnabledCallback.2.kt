/*
 * Sets the address text to a status message: false gives the not-enabled notice and true gives the
 * searching notice.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.runtime.MutableState

class LocationEnabledCallback(private val currentAddress: MutableState<String>) : (Boolean) -> Unit {
  override fun invoke(it: Boolean) {
    currentAddress.value = if (!it) "Device location not enabled" else "Searching for location..."
  }
}
