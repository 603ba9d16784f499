/*
 * Defines the entries of the application settings menu, each pairing a string resource for its
 * label with an action that runs with a NavigationHost as its receiver, so the host that invokes
 * the action supplies the navigation context.
 */
package fi.valrano.app.settings2

import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.ui.navigation.Transition

/**
 * A menu item in the application settings
 */
enum class ApplicationSettingsItem(

    val labelRes: Int,

    val action: NavigationHost.() -> Unit,

    ) {

    /**
     * Its action attaches a navigator carrying a Transition to the licenses menu screen.
     */
    ABOUT(
        labelRes = R.string.setting_application_info_title,
        action = { attachNavigator(Transition(ScreenName.LICENSES_MENU)) },
    ),

    MOCK_OPTIONS(
        labelRes = R.string.setting_application_mockOptions,
        action = {},
    ),

    RESET_FEATURES(
        labelRes = R.string.setting_application_featureReset,
        action = {},
    ),

    SERVER(
        labelRes = R.string.setting_application_server_title,
        action = {},
    ),

}
