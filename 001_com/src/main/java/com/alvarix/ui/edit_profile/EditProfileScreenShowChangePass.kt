/*
 * Callback that sets the change-password flag to true, which recomposes any readers.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableState

internal class EditProfileScreenShowChangePass(
    private val showChangePassDelegate: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showChangePassDelegate.value = true
    }
}
