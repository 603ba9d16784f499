/*
 * Encodes bytes into a base64 data URI on Dispatchers.Default and reads a content URI wholly into
 * memory on Dispatchers.IO.
 */
package fi.valrano.app.util2

import android.content.Context
import android.net.Uri
import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ByteArray.toDataUri(mimeType: String, flags: Int = Base64.DEFAULT) = withContext(Dispatchers.Default) {
    "data:$mimeType;base64,${Base64Utils.encode(this@toDataUri, flags)}"
}

suspend fun Context.readUriBytes(uri: Uri): ByteArray? {
    val context = this
    return withContext(Dispatchers.IO) {
        // Returns null if the resolver gives no stream; use closes the stream once it has been
        // read.
        context.contentResolver.openInputStream(uri)?.use { input ->
            input.readBytes()
        }
    }
}
