/*
 * Callback that selects verification type 2 and raises the verify flag; its counterpart
 * EditProfileScreenSetTypeAndShowVerify uses type 1.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class EditProfileScreenSelectSecondTypeAndShowVerify(
    private val typeDelegate: MutableIntState,
    private val showVerifyPhoneDelegate: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        typeDelegate.intValue = 2
        showVerifyPhoneDelegate.value = true
    }
}
