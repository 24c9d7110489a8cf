/*
 * Click action that raises the shared Forgot Password flag; nothing in this class sets it back to
 * false.
 */
package com.alvarix.ui.login

import androidx.compose.runtime.MutableState

/** Shows the Forgot Password dialog. */
internal class ShowForgotPasswordAction(
    private val showForgotPassword: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showForgotPassword.value = true
    }
}
