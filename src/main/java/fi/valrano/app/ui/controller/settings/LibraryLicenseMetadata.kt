/*
 * Describes a library whose license text is fetched at runtime. It carries the library identifier
 * plus a timestamp and version, and load hands the work to LicenseLoader.loadLicenseText with this
 * object.
 */
package fi.valrano.app.ui.controller.settings

import android.content.Context
import fi.valrano.app.catalog.LibraryProvider
import fi.valrano.app.domain.model.LibraryIdentifier
import fi.valrano.app.license.LicenseLoader
import org.parceler.Parcel

@Parcel
class LibraryLicenseMetadata(override val identifier: LibraryIdentifier,
                             val timestamp: Long,
                             val version: Int) : LibraryProvider {
    
    constructor(
        libGroup: String,
        libName: String,
        timestamp: Long,
        version: Int) : this(LibraryIdentifier(libGroup, libName), timestamp, version)
    
    override suspend fun load(context: Context): Any? =
        LicenseLoader.loadLicenseText(context, this)
}
