/*
 * Validates the add-card form and, when every field is filled, submits the card through z0_2.a
 * with a SaveCardCallback that carries the form states forward. The loading flag is set before the
 * call. SaveCardCallback clears it on error, and on success it sends the save request and raises
 * isCallSaveCardApiState.
 */
package com.alvarix.ui.wallet

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alvarix.base.BaseViewModel
import com.alvarix.model.User
import eg.z0_2
import h7.g_2
import qh.k3_2
import qh.y2_2

internal class ConfirmCardEffect(
    private val stripe: z0_2,
    private val cardNumberState: MutableState<String>,
    private val cardHolderNameState: MutableState<String>,
    private val expDateState: MutableState<String>,
    private val cvvNumberState: MutableState<String>,
    private val postcodeState: MutableState<String>,
    private val isValidState: MutableState<Boolean>,
    private val isLoadingState: MutableState<Boolean>,
    private val context: Context,
    private val loggedInUser: User?,
    private val baseViewModel: BaseViewModel,
    private val isCallSaveCardApiState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Only non-emptiness is checked, not format or length, and the flag is written whether the
        // result is true or false.
        isValidState.value =
            cardNumberState.value.isNotEmpty() && cardHolderNameState.value.isNotEmpty() && expDateState.value.isNotEmpty() && cvvNumberState.value.isNotEmpty() && postcodeState.value.isNotEmpty()
        // Expiry is read as raw MMYY digits: "0827" gives month 8 and year 27, while any length
        // other than 4, or a non-numeric half, yields 0.
        val month = if (expDateState.value.length == 4) expDateState.value
            .substring(0, 2).toIntOrNull() ?: 0 else 0
        val year = if (expDateState.value.length == 4) expDateState.value
            .substring(2).toIntOrNull() ?: 0 else 0
        if (isValidState.value) {
            isLoadingState.value = true
            // The parsed month and year go in here, but the holder name and postcode are not part
            // of this object; the holder name reaches the save request through the callback
            // instead.
            val cardToSave = y2_2(cardNumberState.value, month, year, cvvNumberState.value, null, null, null, 112)
            val paymentMethodParams = g_2.j(k3_2.O, cardToSave, null, 6)
            val callback =
                SaveCardCallback(context, isLoadingState, loggedInUser, baseViewModel, cardHolderNameState, isCallSaveCardApiState)
            z0_2.a(stripe, paymentMethodParams, callback)
        }
    }
}
