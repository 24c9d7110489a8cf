package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

// Flags an error unless a name is given and the phone number has 8 to 13 characters;
// otherwise requests the profile update.
internal class ValidateAndUpdateProfile(
    private val nameState: MutableState<String>,
    private val phoneNumberState: MutableState<String>,
    private val isErrorState: MutableState<Boolean>,
    private val updateProfileState: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // Assigned on every call, so a passing input clears an earlier error. Example: 13
        // characters pass, 14 fail. A whitespace-only name passes.
        isErrorState.value = nameState.value.length == 0 || phoneNumberState.value.length == 0 || phoneNumberState.value.length < 8 || phoneNumberState.value.length >= 14
        if (!isErrorState.value) {
            // Only ever set to true here.
            updateProfileState.value = true
        }
    }
}
