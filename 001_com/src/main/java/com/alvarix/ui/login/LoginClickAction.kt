/*
 * Checks the login form on click; when both fields hold text, it starts the login call with the
 * stored FCM token and then raises doLogin.
 */
package com.alvarix.ui.login

import androidx.compose.runtime.MutableState
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyPreferences

/**
 * Validates email and password fields; if both are non-empty: fires login API
 * call and marks [doLogin] = true.
 */
internal class LoginClickAction(
    private val baseViewModel: BaseViewModel,
    private val myPreferences: MyPreferences,
    private val emailAddress: MutableState<String>,
    private val password: MutableState<String>,
    private val isError: MutableState<Boolean>,
    private val doLogin: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // This is set on every click, so a later valid attempt clears an earlier error. For
        // example, email "a@b" with an empty password sets it true and sends nothing.
        isError.value = emailAddress.value.isEmpty() || password.value.isEmpty()
        if (!isError.value) {
            baseViewModel.loginApiCall(
                emailAddress.value,
                password.value,
                myPreferences.getUserFCMToken().toNonNullString(),
            )
            doLogin.value = true
        }
    }
}
