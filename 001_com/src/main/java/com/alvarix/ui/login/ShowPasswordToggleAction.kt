package com.alvarix.ui.login

import androidx.compose.runtime.MutableState

/** Toggles the password visibility; used while the password is shown. */
internal class ShowPasswordToggleAction(
    private val passwordVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // This flips the flag, so while shown it switches to hidden.
        passwordVisible.value = !passwordVisible.value
    }
}
