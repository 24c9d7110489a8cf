package com.alvarix.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object ComposeFileProvider {

    /**
     * A new empty file under cache/images, shared through the app's FileProvider
     * (authority "<package>.fileprovider") for the camera to write into.
     */
    fun getImageUri(context: Context): Uri {
        val directory = File(context.cacheDir, "images")
        directory.mkdirs()
        val file = File.createTempFile("selected_image_", ".jpg", directory)
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }
}
