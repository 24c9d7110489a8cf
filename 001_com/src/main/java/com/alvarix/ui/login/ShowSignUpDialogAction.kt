/*
 * Click action that raises the shared sign-up dialog flag and never resets it.
 */
package com.alvarix.ui.login

import androidx.compose.runtime.MutableState

/** Shows the sign-up dialog. */
internal class ShowSignUpDialogAction(
    private val showSignUpDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showSignUpDialog.value = true
    }
}
