/*
 * Callback that sets the rationale dialog flag to false, so any composable reading it recomposes.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableState

internal class EditProfileScreenHideRationalDialog(
    private val showRationalDialogDelegate: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showRationalDialogDelegate.value = false
    }
}
