/*
 * Requests a transition to the user info screen, created without arguments or restored from a
 * bundle. Its description is always Layer.PREVIOUS.
 */
package fi.valrano.app.ui.navigation

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName

class UserInfoViewRequest: Transition {
    companion object {
        val viewType3 = ScreenName.USER_INFO_VIEW
    }

    constructor() : super(viewType3)

    constructor(bundle: BundleReader) : super(viewType3, bundle)

    override fun getDescription(): Layer {
        return Layer.PREVIOUS
    }
}
