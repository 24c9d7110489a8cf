/*
 * Handles the outcome of the card submission started by ConfirmCardEffect. On success it builds a
 * string map from the logged-in user, the holder name and fields of the u2_2 result, passes it to
 * baseViewModel.callSaveCards and sets isCallSaveCardApiState. On error it clears the loading
 * flag, prints the stack trace and shows the message in a toast.
 */
package com.alvarix.ui.wallet

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alvarix.base.BaseViewModel
import com.alvarix.model.User
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.showCustomToast
import eg.a_2
import qh.u2_2

class SaveCardCallback(private val context: Context, private val isLoadingState: MutableState<Boolean>, private val loggedInUser: User?, private val baseViewModel: BaseViewModel, private val cardHolderNameState: MutableState<String>, private val isCallSaveCardApiState: MutableState<Boolean>) : a_2<u2_2> {
    override fun onSuccess(result: u2_2) {
        val params = hashMapOf<String, String>()
        // Requires a non-null loggedInUser here, and non-null result.C with a non-null C below;
        // each !! throws a NullPointerException otherwise.
        params["customer_id"] = loggedInUser!!.id.toString()
        params["customer_name"] = cardHolderNameState.value
        params["stripe_token_id"] = result.v ?: ""
        params["stripe_customer_id"] = result.B.toNonNullString()
        // card_id, card_type and client_ip are sent as empty strings, and service_type is always
        // "connect".
        params["card_id"] = ""
        params["card_number"] = result.C?.C!!
        params["card_brand"] = result.C!!.v.w
        params["card_type"] = ""
        params["client_ip"] = ""
        params["service_type"] = "connect"
        params["exp_month"] = result.C!!.y.toString(); params["exp_year"] = result.C!!.z.toString()
        // Loading is left on here; the only state change is isCallSaveCardApiState, set after the
        // request has been handed to the view model.
        baseViewModel.callSaveCards(params); isCallSaveCardApiState.value = true
    }
    override fun onError(e: Exception) { isLoadingState.value = false; e.printStackTrace(); showCustomToast(context, e.localizedMessage.toNonNullString()) }
}
