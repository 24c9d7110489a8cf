/*
 * Handles the image-attach tap by setting msgType to "1". If the permission check passes, it shows
 * the picker dialog; otherwise it passes camera and image-read permission names to launcher.a.
 */
package com.alvarix.ui.chat

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.content.Context
import android.os.Build
import c.m_2
import com.alvarix.ui.edit_profile.isPermissionGranted
import u0.e1_2

class ImagePickerClickAction(
    private val context: Context,
    private val launcher: m_2,
    private val msgType: e1_2<String>,
    private val showImagePickerDialog: e1_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // This is set before the check, so it stays "1" even when no dialog opens.
        msgType.value = "1"
        if (context.isPermissionGranted()) {
            showImagePickerDialog.value = true
        } else {
            // Android 13 (TIRAMISU) and later take READ_MEDIA_IMAGES; older versions take
            // READ_EXTERNAL_STORAGE.
            launcher.a(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    arrayOf(CAMERA, READ_MEDIA_IMAGES)
                else
                    arrayOf(CAMERA, READ_EXTERNAL_STORAGE),
                null
            )
        }
    }
}
