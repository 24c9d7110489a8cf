/*
 * Opens the phone verification dialog with type set to 1, but only when the label captured at
 * construction equals "Verify" ignoring case. For example, "VERIFY" also triggers it, while any
 * other label makes the tap do nothing.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class VerifyPhoneAction(
    private val isVerifiedText: String,
    private val typeDelegate: MutableIntState,
    private val showVerifyPhoneDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (isVerifiedText.equals("Verify", true)) {
            typeDelegate.intValue = 1
            showVerifyPhoneDelegate.value = true
        }
    }
}
