/*
 * Navigation request for the login step that checks club account details, created from typed
 * arguments or restored from a bundle; both constructors use LOGIN_CHECK_CLUB_ACCOUNT_DETAILS as
 * the screen.
 */
package fi.valrano.app.authentication

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.ui.navigation.ViewRequest
import fi.valrano.app.ui.navigation.authentication.LoginCheckClubAccountDetailsArguments

class LoginCheckClubAccountDetailsDestination : ViewRequest {
    constructor(bundle: BundleReader) : super(AuthenticationScreen.LOGIN_CHECK_CLUB_ACCOUNT_DETAILS, bundle) {}
    constructor(arguments: LoginCheckClubAccountDetailsArguments)
        : super(AuthenticationScreen.LOGIN_CHECK_CLUB_ACCOUNT_DETAILS, arguments) {}
}
