/*
 * Callback used by the "Not Verified" label: it sets the type to 1 and then shows the verify flow.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class EditProfileScreenSetTypeAndShowVerify(
    private val typeDelegate: MutableIntState,
    private val showVerifyPhoneDelegate: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        typeDelegate.intValue = 1
        showVerifyPhoneDelegate.value = true
    }
}
