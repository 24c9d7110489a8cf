/*
 * Runs when the search button is clicked. A postcode with any non-space character requests a
 * search and marks it as not coming from current location; otherwise a toast asks for a postcode.
 */
package com.alvarix.ui.my_addresses

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alvarix.utils.showCustomToast

class SearchPostcodeClickHandler(
    private val context: Context,
    private val searchPostCode: MutableState<String>,
    private val callSearchPostcode: MutableState<Boolean>,
    private val isFromCurrentLocation: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        when {
            searchPostCode.value.trim().length > 0 -> {
                callSearchPostcode.value = true
                isFromCurrentLocation.value = false
            }
            else -> {
                showCustomToast(context, "Please enter postcode")
            }
        }
    }
}
