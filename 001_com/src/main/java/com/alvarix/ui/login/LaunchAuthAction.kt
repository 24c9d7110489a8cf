package com.alvarix.ui.login

import androidx.activity.compose.ManagedActivityResultLauncher

/** Launches the sign-in activity through [authResultLauncher] with input 11. */
internal class LaunchAuthAction(
    private val authResultLauncher: ManagedActivityResultLauncher<Int, *>,
) : () -> Unit {
    override fun invoke() {
        // Input 11 is forwarded unchanged, and null means no launch options.
        authResultLauncher.launch(11, null)
    }
}
