/*
 * Callback that hides the change-password flag by setting the shared state to false on each call.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableState

internal class EditProfileScreenHideChangePass(
    private val showChangePassDelegate: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showChangePassDelegate.value = false
    }
}
