/*
 * Reads a raw resource as one string on the IO dispatcher and closes the stream after reading.
 */
package fi.valrano.app.license

import android.content.Context
import androidx.annotation.RawRes
import fi.valrano.app.util2.IoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun readLicenseText(context: Context, @RawRes rawResId: Int) = readRawText(context, rawResId)

suspend fun readRawText(context: Context, @RawRes rawResId: Int) =
    withContext(Dispatchers.IO) {
        // If opening the resource throws an Error, an empty string is returned instead.
        val inputStream = try { context.resources.openRawResource(rawResId) } catch (e: Error) {
            return@withContext ""
        }
        // Kotlin's reader() decodes the stream as UTF-8 by default.
        val data = inputStream.reader().readText()
        IoUtils.closeQuietly(inputStream)
        return@withContext data
    }
