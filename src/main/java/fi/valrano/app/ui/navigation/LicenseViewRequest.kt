/*
 * Requests navigation to the license screen, with a LibraryProvider as its arguments or with
 * arguments restored from a bundle.
 */
package fi.valrano.app.ui.navigation

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.catalog.LibraryProvider

class LicenseViewRequest : ViewRequest {
    constructor(arguments: LibraryProvider) : super(ScreenName.LICENSE_VIEW, arguments)

    constructor(bundle: BundleReader) : super(ScreenName.LICENSE_VIEW, bundle)

}
