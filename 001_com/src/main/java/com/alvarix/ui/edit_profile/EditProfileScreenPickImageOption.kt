/*
 * Runs the option the user picked in the image dialog: 0 opens the camera and 1 opens the gallery.
 */
package com.alvarix.ui.edit_profile

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.alvarix.utils.ComposeFileProvider

internal class EditProfileScreenPickImageOption(
    private val context: Context,
    private val cameraLauncher1: ManagedActivityResultLauncher<Void?, *>,
    private val galleryLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val imagesDelegate: MutableState<Uri?>,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // Any index other than 0 or 1 falls through and does nothing.
        when (index) {
            0 -> {
                val uri = ComposeFileProvider.getImageUri(context)
                // The file Uri is put into shared state before the camera launches, so it is
                // already set when the result comes back.
                imagesDelegate.value = uri
                cameraLauncher1.launch(null)
            }

            1 -> {
                // The MIME filter limits the gallery to images of any format.
                galleryLauncher.launch("image/*")
            }
        }
    }
}
