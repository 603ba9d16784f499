package fi.valrano.app.util2

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ShareImageHelper(
    private val context: Context,
    private val fileProviderAuthorities: FileProviderAuthority
) {

    /**
     * Saves [bitmap] in the given [format] to the cache directory and returns a [ShareResult]
     * holding an Intent that shares it.
     *
     * The share result does not detect the user launching the Share intent and then hitting back,
     * so reacting to a Success should be avoided.
     */
    suspend fun shareImage(bitmap: Bitmap, format: ImageFormat): ShareResult {
        // Returns inside the nested blocks target this withContext label, so any failure ends the
        // whole call with an Error.
        return withContext(Dispatchers.IO) {

            val shareIntent = with(context) {
                // The name depends only on the format, so each call replaces the previous image of
                // the same format.
                val fileName = "shared_image.${format.extension}"

                val imageDirectory = File(cacheDir, "img").apply {
                    if (!exists() && !mkdirs()) {
                        return@withContext ShareResult.Error()
                    }
                }

                val imageFile = File(imageDirectory, fileName).apply {
                    // The old file is deleted first because createNewFile returns false when the
                    // file already exists.
                    if (exists() && !delete()) {
                        return@withContext ShareResult.Error()
                    }

                    try {
                        if (!createNewFile()) {
                            return@withContext ShareResult.Error()
                        }
                    } catch (e: IOException) {
                        return@withContext ShareResult.Error(e)
                    }
                }

                try {
                    FileOutputStream(imageFile).use { media ->
                        BufferedOutputStream(media).use { buffer ->
                            bitmap.compress(format.compressFormat, 100, buffer)
                            buffer.flush()
                        }
                    }
                } catch (e: IOException) {
                    return@withContext ShareResult.Error(e)
                }

                // The authority must name a FileProvider whose paths include the cache "img"
                // directory, otherwise getUriForFile throws.
                val imageUri = fileProviderAuthorities.authority
                    .let { authority -> FileProvider.getUriForFile(context, authority, imageFile) }
                Intent()
                    .apply {
                        action = Intent.ACTION_SEND
                        setDataAndType(imageUri, format.mimeType)
                        // The URI is also set as clip data because the read grant from the flag
                        // covers data and clip data URIs, not bare extras.
                        clipData = ClipData.newRawUri("", imageUri)
                        putExtra(Intent.EXTRA_STREAM, imageUri)
                        // Assignment replaces all flags rather than adding to them.
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    }
            }

            ShareResult.Success(shareIntent)
        }

    }

    companion object {}

    /**
     * The result of a share operation, either [Success] or [Error].
     */
    sealed class ShareResult {
        /**
         * The image was successfully saved and its associated [intent] can be launched in order
         * to share the image.
         *
         * For more information, see the documentation of [FileProvider.getUriForFile].
         */
        data class Success(val intent: Intent) : ShareResult()

        /**
         * There was an error while sharing the image.
         *
         * The [throwable] is null for errors that do not come from an exception, such as problems
         * with the directory structure or file creation.
         */
        data class Error(val throwable: Throwable? = null) : ShareResult()
    }
}
