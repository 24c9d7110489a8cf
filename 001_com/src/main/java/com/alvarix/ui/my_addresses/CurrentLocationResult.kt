/*
 * Receives a location fix, turns it into an address through getAddressByLocation, and stores a
 * short "address line, postcode" text in the shared address state. When a full lookup was asked
 * for and a postcode was found, it also requests the postcode list on the view model and flags
 * that search. Whatever the outcome, including an exception, the loading and searching flags are
 * cleared at the end.
 */
package com.alvarix.ui.my_addresses

import android.content.Context
import android.location.Location
import androidx.compose.runtime.MutableState
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyLocation
import com.alvarix.utils.getAddressByLocation

class CurrentLocationResult(
    private val context: Context,
    private val baseViewModel: BaseViewModel,
    private val currentAddress: MutableState<String>,
    private val fetchOnlyLocation: MutableState<Boolean>,
    private val isCallSearchPostCodeApi: MutableState<Boolean>,
    private val showLoading: MutableState<Boolean>,
    private val isCurrentLocation: MutableState<Boolean>,
    private val isSearchingLocation: MutableState<Boolean>,
) : MyLocation.LocationResult() {
    override fun gotLocation(location: Location?) {
        try {
            location?.let {
                val geocoder = getAddressByLocation(context, it.latitude, it.longitude)
                geocoder?.let { address ->
                    val myLocation = StringBuilder()
                    // A blank address line or postcode becomes null, so it is left out of the
                    // text.
                    val addressLine = address.getAddressLine(0).toNonNullString().takeIf { str -> str.isNotEmpty() }
                    val postalCode = address.postalCode.toNonNullString().takeIf { code -> code.isNotEmpty() }

                    addressLine?.let { line -> myLocation.append(line).append(", ") }
                    postalCode?.let { code -> myLocation.append(code) }

                    // Trimming commas and spaces removes the trailing ", " left when only the
                    // address line was found, e.g. "1 High St, " becomes "1 High St".
                    val formattedAddress = myLocation.toString().trim { char -> char == ',' || char == ' ' }
                    // Results shorter than three characters are dropped and the previous address
                    // text is kept.
                    if (formattedAddress.isNotEmpty() && formattedAddress.length >= 3) {
                        currentAddress.value = formattedAddress
                        // With fetchOnlyLocation set, only the address text is filled and no
                        // postcode request is made.
                        if (!fetchOnlyLocation.value && postalCode != null) {
                            // The postal code is sent only when one was found.
                            baseViewModel.getPostCodeListApi(postalCode)
                            isCallSearchPostCodeApi.value = true
                        }
                    }
                }
            }
            showLoading.value = false
            isCurrentLocation.value = false
            isSearchingLocation.value = false
        } catch (e: Exception) {
            showLoading.value = false
            isCurrentLocation.value = false
            isSearchingLocation.value = false
        }
    }
}
