/*
 * Decides what a tap on the profile image's edit icon does by checking cases in order. A stored
 * image URL opens the edit/remove dialog. If permission has already been granted, the picker
 * dialog opens instead. Otherwise, camera and image-read permissions are requested through the
 * launcher, and its callback receives a map from each permission name to whether it was granted.
 */
package com.alvarix.ui.edit_profile

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.alvarix.model.User
import com.alvarix.ui.common_widget.toNonNullString

internal class ShowImagePickerAction(
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
    private val userModelDelegate: MutableState<User?>,
    private val showEditRemoveImageDialogDelegate: MutableState<Boolean>,
    private val showImagePickerDialogDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        when {
            // Checked first, so a user who already has an image gets the edit/remove dialog even
            // when permissions are missing. A null user or URL goes through toNonNullString before
            // the comparison.
            userModelDelegate.value?.image_url.toNonNullString() != "" -> {
                showEditRemoveImageDialogDelegate.value = true
            }

            context.isPermissionGranted() -> {
                showImagePickerDialogDelegate.value = true
            }

            else -> {
                // From API 33 (TIRAMISU) on, photo access uses READ_MEDIA_IMAGES. Older versions
                // request READ_EXTERNAL_STORAGE instead. CAMERA is requested in both cases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    launcher.launch(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_MEDIA_IMAGES
                        )
                    )
                } else {
                    launcher.launch(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    )
                }
            }
        }
    }
}
