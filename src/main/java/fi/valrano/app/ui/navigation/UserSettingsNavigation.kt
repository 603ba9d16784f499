/*
 * Describes navigation to the user settings screen: it reports the PREVIOUS layer and hands
 * ScreenName.USER_SETTINGS_VIEW, with or without a bundle, to Transition.
 */
package fi.valrano.app.ui.navigation

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName

class UserSettingsNavigation : Transition {

    override fun getDescription(): Transition.Layer = Transition.Layer.PREVIOUS

    constructor() : super(ScreenName.USER_SETTINGS_VIEW)
    constructor(bundle: BundleReader) : super(ScreenName.USER_SETTINGS_VIEW, bundle)

}
