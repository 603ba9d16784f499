/*
 * Derives a provider authority by appending ".fileprovider" to the context's package name.
 */
package fi.valrano.app.util2

import android.content.Context

class FileProviderAuthority(private val context: Context) {
    val authority = context.packageName + ".fileprovider"
}
