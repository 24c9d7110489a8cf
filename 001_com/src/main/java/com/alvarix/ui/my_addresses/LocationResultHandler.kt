/*
 * Turns a location fix into a display address. It looks up an address for the coordinates with
 * getAddressByLocation, joins the first address line and the postal code, and stores the result in
 * currentAddress. Unless fetchOnlyLocation is set, a non-empty postcode also calls
 * getPostCodeListApi and raises isCallSearchPostCodeApi. On a null location, a null lookup result
 * or an exception, the loading, current-location and searching flags are still cleared, so each
 * call ends with all three false.
 */
package com.alvarix.ui.my_addresses

import android.content.Context
import android.location.Location
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyLocation
import com.alvarix.utils.getAddressByLocation
import u0.e1_2

class LocationResultHandler(private val context: Context, private val baseViewModel: BaseViewModel, private val currentAddress: e1_2<String>, private val fetchOnlyLocation: e1_2<Boolean>, private val isCallSearchPostCodeApi: e1_2<Boolean>, private val showLoading: e1_2<Boolean>, private val isCurrentLocation: e1_2<Boolean>, private val isSearchingLocation: e1_2<Boolean>) :
    MyLocation.LocationResult() {
    override fun gotLocation(location: Location?) {
        try {
            location?.let { currentLocation ->
                val address = getAddressByLocation(context, currentLocation.latitude, currentLocation.longitude)
                address?.let {

                    //region address formatting
                    var addressString = ""
                    val wordString = StringBuilder()
                    // Example: line "L" with postcode "P" gives "L, P". An empty postcode leaves
                    // "L, ", which the trim below cuts to "L".
                    address.getAddressLine(0).toNonNullString().takeIf { it.isNotEmpty() }
                        ?.let { wordString.append("$it, ") }
                    address.postalCode.toNonNullString().takeIf { it.isNotEmpty() }?.let { newPst ->
                        wordString.append(newPst)
                    }
                    addressString = wordString.toString()
                    // Strips leading and trailing commas and spaces, so a missing first line
                    // leaves just the postcode.
                    addressString = addressString.trim(',', ' ')
                    // Results shorter than three characters are dropped. currentAddress then keeps
                    // its previous value and no postcode lookup runs.
                    if (addressString.toNonNullString() != "" && addressString.length >= 3) {
                        setCurrentAddress(
                            currentAddress,
                            addressString
                        )
                        // In fetch-only mode the address is only shown. Otherwise, when a postcode
                        // is present, it is also looked up and the lookup flag is raised.
                        if (!getFetchOnlyLocation(
                                fetchOnlyLocation
                            ) && address.postalCode.toNonNullString().isNotEmpty()
                        ) {
                            // The raw postalCode is sent, not the joined display string.
                            baseViewModel.getPostCodeListApi(address.postalCode.toNonNullString())
                            setIsCallSearchPostCodeApi(
                                isCallSearchPostCodeApi,
                                true
                            )
                        }
                    }
                    //endregion
                }
            }
            // Reached on every path that does not throw, including a null location or a null
            // address.
            setShowLoading(
                showLoading,
                false
            )
            setIsCurrentLocation(
                isCurrentLocation,
                false
            )
            setIsSearchingLocation(
                isSearchingLocation,
                false
            )
        } catch (e: Exception) {
            // An exception skips the remaining address work but still clears the same three flags.
            setShowLoading(
                showLoading,
                false
            )
            setIsCurrentLocation(
                isCurrentLocation,
                false
            )
            setIsSearchingLocation(
                isSearchingLocation,
                false
            )
        }
    }
}
