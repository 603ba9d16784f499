/*
 * Registration navigation request for finishing a new account; the bundle constructor inherits
 * RegistrationDestination's check that title and subtitle are non-empty, while the typed-arguments
 * constructor skips that check.
 */
package fi.valrano.app.authentication

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.ui.navigation.authentication.FinishNewAccountRegistrationArguments

class FinishNewAccountRegistrationDestination : RegistrationDestination {
    constructor(bundle: BundleReader)
        : super(AuthenticationScreen.FINISH_NEW_ACCOUNT_REGISTRATION, bundle) {}
    constructor(arguments: FinishNewAccountRegistrationArguments)
        : super(AuthenticationScreen.FINISH_NEW_ACCOUNT_REGISTRATION, arguments) {}
}
