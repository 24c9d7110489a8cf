package com.alvarix.ui.login

import com.alvarix.utils.MyPreferences

/** Marks the login as skipped and dismisses the login screen. */
internal class SkipLoginAction(
    private val myPreferences: MyPreferences,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The skipped flag is written first, and only then is onDismiss called.
        myPreferences.login_skipped(true)
        onDismiss()
    }
}
