/*
 * Callback that sets the image-picker dialog flag to false, which makes any composable reading it
 * recompose.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.MutableState

internal class EditProfileScreenHideImagePicker(
    private val showImagePickerDialogDelegate: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showImagePickerDialogDelegate.value = false
    }
}
