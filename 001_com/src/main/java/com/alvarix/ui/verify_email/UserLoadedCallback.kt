/*
 * Returns a callback that stores a non-null user, then flags sendOtp.
 */
package com.alvarix.ui.verify_email

import androidx.compose.runtime.MutableState
import com.alvarix.model.User
import com.alvarix.utils.MyPreferences

fun userLoadedCallback(
    myPreferences: MyPreferences,
    sendOtp: MutableState<Boolean>,
    updatePhoneNumber: MutableState<Boolean>
): (User?) -> Unit =
    {
        it?.let {
            myPreferences.saveLoggedInUser(it)
            // A null user skips both steps, but updatePhoneNumber is cleared either way.
            sendOtp.value = true
        }
        updatePhoneNumber.value = false
    }
