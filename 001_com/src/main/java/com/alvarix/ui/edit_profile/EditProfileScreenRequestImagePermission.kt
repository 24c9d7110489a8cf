/*
 * Opens the image-picker dialog when isPermissionGranted reports that the permissions are held.
 * Otherwise it asks for camera access plus image read access through the launcher, and this path
 * does not open the dialog.
 */
package com.alvarix.ui.edit_profile

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

internal class EditProfileScreenRequestImagePermission(
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val showImagePickerDialogDelegate: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        if (isPermissionGranted(context)) {
            showImagePickerDialogDelegate.value = true
        } else {
            // From API 33 (TIRAMISU) the request uses READ_MEDIA_IMAGES; older releases get
            // READ_EXTERNAL_STORAGE with CAMERA instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                launcher.launch(
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
                )
            else
                launcher.launch(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
        }
    }
}
