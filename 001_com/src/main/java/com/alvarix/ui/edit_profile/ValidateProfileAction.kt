package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableState

internal class ValidateProfileAction(
    private val nameDelegate: MutableState<String>,
    private val phoneNumberDelegate: MutableState<String>,
    private val isErrorDelegate: MutableState<Boolean>,
    private val executeUpdateProfileCallDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Name and phone number are required; the phone number must be 8 to 13 characters long.
        isErrorDelegate.value = nameDelegate.value.isEmpty() || phoneNumberDelegate.value.isEmpty() ||
            phoneNumberDelegate.value.length !in 8..13
        // The update request is only ever raised here, never cleared, so a failed check leaves any
        // earlier request flag as it was.
        if (!isErrorDelegate.value) executeUpdateProfileCallDelegate.value = true
    }
}
