/*
 * Checks the three address fields and, by setting flags in shared state, picks the next step: edit
 * the address, create it, or search the postcode first. It makes no request itself; it only sets
 * MutableState values that other code reads.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.runtime.MutableState
import com.alvarix.model.AddressModel

class AddressValidationCheck(
    private val addressModel: AddressModel?,
    private val addressLine: MutableState<String>,
    private val houseName: MutableState<String>,
    private val searchPostCode: MutableState<String>,
    private val isError: MutableState<Boolean>,
    private val isButtonEnable: MutableState<Boolean>,
    private val isValidPostCode: MutableState<Boolean>,
    private val callEditApi: MutableState<Boolean>,
    private val callApi: MutableState<Boolean>,
    private val hasNextMove: MutableState<Boolean>,
    private val callSearchPostcode: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Any one empty field marks an error and disables the button. The text is not trimmed, so
        // a field holding only spaces counts as filled.
        isError.value = addressLine.value.isEmpty() ||
                houseName.value.isEmpty() ||
                searchPostCode.value.isEmpty()

        if (!isError.value) {
            isButtonEnable.value = true

            if (isValidPostCode.value) {
                // A non-null model means an existing address is being edited, so the edit flag is
                // set instead of the create flag.
                if (addressModel != null) {
                    callEditApi.value = true
                } else {
                    callApi.value = true
                }
            } else {
                hasNextMove.value = true
                callSearchPostcode.value = true
            }
        } else {
            isButtonEnable.value = false
        }
    }
}
