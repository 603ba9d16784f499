package fi.valrano.app.ui.controller.settings

import android.content.Context
import fi.valrano.app.catalog.LibraryProvider
import fi.valrano.app.domain.model.LibraryIdentifier
import fi.valrano.app.license.License
import org.parceler.Parcel

@Parcel
class LibraryLicenseStatic(
    override val identifier: LibraryIdentifier,
    val license: String,
    val copyrightNotice: String) : LibraryProvider {
    
    constructor(libGroup: String, libName: String, license: License) : this(LibraryIdentifier(libGroup, libName), license.url, "")
    
    constructor(libGroup: String, libName: String, license: License, copyrightNotice: String) : this(LibraryIdentifier(libGroup, libName), license.url, copyrightNotice)
    
    /**
     * Returns the stored string as is; context is not used.
     */
    override suspend fun load(context: Context) =
        license
    
    override fun getDescription() =
        copyrightNotice
}
