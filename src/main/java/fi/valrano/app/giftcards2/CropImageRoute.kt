/*
 * Navigation to the crop screen as an overlay layer, carrying the image URI. The URI must be
 * present: it is saved as a Parcelable, and restoring a Bundle without it throws
 * IllegalArgumentException.
 */
package fi.valrano.app.giftcards2

import android.net.Uri
import android.os.Bundle
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.ui.navigation.Transition

/**
 * Route to the image cropping screen.
 */
class CropImageRoute : Transition {
    constructor(uri: Uri) : super(ScreenName.CROP_IMAGE_VIEW) {
        this.uri = uri
    }

    override fun getDescription(): Layer {
        return Layer.OVERLAY
    }

    /**
     * URI of the image to crop.
     */
    val uri: Uri

    companion object CropImageRouteKeys {
        private const val KEY_URI = "civ_uri"
    }


    // region Android Bundle I/O: boilerplate
    override fun saveToBundle(outState: Bundle) {
        super.saveToBundle(outState)
        outState.putParcelable(KEY_URI, uri)
    }

    constructor(bundle: BundleReader) : super(
        ScreenName.CROP_IMAGE_VIEW,
        bundle
    ) {
        // The getParcelable result is cast to a nullable Uri so a missing key reaches the elvis
        // and throws instead of yielding null.
        uri = bundle.getParcelable(KEY_URI, Uri::class.java) as Uri?
            ?: throw IllegalArgumentException("missing value for key $KEY_URI")
    }
    // endregion
}
