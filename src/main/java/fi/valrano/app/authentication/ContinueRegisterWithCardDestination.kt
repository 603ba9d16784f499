/*
 * Navigation request for the continue-register-with-card screen, built from a saved bundle or from
 * typed arguments; both constructors pass the same screen constant to ViewRequest.
 */
package fi.valrano.app.authentication

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.ui.navigation.ViewRequest
import fi.valrano.app.ui.navigation.authentication.ContinueRegisterWithCardArguments

class ContinueRegisterWithCardDestination : ViewRequest {
    constructor(bundle: BundleReader) : super(AuthenticationScreen.CONTINUE_REGISTER_WITH_CARD, bundle) {}
    constructor(arguments: ContinueRegisterWithCardArguments) : super(AuthenticationScreen.CONTINUE_REGISTER_WITH_CARD, arguments) {}
}
