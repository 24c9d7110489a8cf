package com.alvarix.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object FileUtils {

    /**
     * Copies the content behind uri into a file of the same name in the cache directory, so it
     * can be uploaded as a multipart part. Null for a null uri or when it cannot be read.
     */
    fun from(context: Context, uri: Uri?): File? {
        if (uri == null) return null
        return try {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            val name = getFileName(context, uri).substringAfterLast('/').takeUnless { it == "." || it == ".." }.orEmpty()
            val file = File(context.cacheDir, name.ifEmpty { "upload" })
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The display name the content provider gives, else the last segment of the path.
     */
    fun getFileName(context: Context, uri: Uri): String {
        if (uri.scheme == "content") {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index != -1 && cursor.moveToFirst()) {
                    cursor.getString(index)?.let { return it }
                }
            }
        }
        return uri.lastPathSegment?.substringAfterLast('/').orEmpty()
    }
}
