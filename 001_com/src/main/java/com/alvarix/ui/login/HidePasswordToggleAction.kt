package com.alvarix.ui.login

import androidx.compose.runtime.MutableState

/** Toggles the password visibility; used while the password is hidden. */
internal class HidePasswordToggleAction(
    private val passwordVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // This flips the flag, so while hidden it switches to shown.
        passwordVisible.value = !passwordVisible.value
    }
}
