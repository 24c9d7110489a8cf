/*
 * Turns a location fix into a one-line address built from the first address line and the postal
 * code. The result is written to currentAddress only when it is usable.
 */
package com.alvarix.ui.my_addresses

import android.content.Context
import android.location.Location
import androidx.compose.runtime.MutableState
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyLocation
import com.alvarix.utils.getAddressByLocation

class LocationUpdateListener(private val context: Context, private val currentAddress: MutableState<String>) : MyLocation.LocationResult() {
  override fun gotLocation(location: Location?) {
    if (location != null) {
      // A null fix, or any exception thrown while looking up or formatting the address, leaves
      // currentAddress unchanged.
      try {
        val address = context.getAddressByLocation(location.latitude, location.longitude)
        if (address != null) {
          var addrStr = StringBuilder()

          //check strings to avoid null
          with(address.getAddressLine(0).toNonNullString(), { if (this.isNotEmpty()) addrStr.append(this).append(", ") })
          with(address.postalCode.toNonNullString(), { if (this.isNotEmpty()) addrStr.append(this) })

          // Trimming commas and spaces removes the separator when the postal code is empty, so "12
          // Main St, " becomes "12 Main St". Results shorter than three characters are not
          // written.
          val str = addrStr.toString().trim(',', ' ')
          if (str.toNonNullString() != "" && str.length >= 3) {
            currentAddress.value = str
          }
        }
      } catch (ex: Exception) {
        ex.printStackTrace()
      }
    }
  }
}
