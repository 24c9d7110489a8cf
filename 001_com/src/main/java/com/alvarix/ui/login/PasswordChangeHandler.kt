package com.alvarix.ui.login

import androidx.compose.runtime.MutableState

/** Updates the [password] state when the text changes. */
internal class PasswordChangeHandler(
    private val password: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Raw text is kept, so a space-only password passes LoginClickAction's isEmpty check.
        password.value = it
    }
}
