/*
 * Describes a loadable library by its identifier. load is suspending and returns an untyped
 * result. The default description comes from a static helper that Java callers can reach too.
 */
package fi.valrano.app.catalog

import android.content.Context

import fi.valrano.app.domain.model.LibraryIdentifier

interface LibraryProvider {
    val identifier: LibraryIdentifier
    fun getDescription(): String = LibraryDefaults.defaultDescription(this)

    suspend fun load(context: Context): Any?

    abstract class LibraryDefaults {
        companion object {
            @JvmStatic
            fun defaultDescription(self: LibraryProvider): String {
                return ""
            }
        }
    }
}
