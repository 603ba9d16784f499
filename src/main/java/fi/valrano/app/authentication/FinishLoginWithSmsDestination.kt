/*
 * Navigation request for the screen that finishes an SMS login; it can be restored from a bundle
 * or created from typed arguments, both tied to FINISH_LOGIN_WITH_SMS.
 */
package fi.valrano.app.authentication

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.ui.navigation.ViewRequest
import fi.valrano.app.ui.navigation.authentication.FinishLoginWithSMSArguments

class FinishLoginWithSmsDestination : ViewRequest {
    constructor(bundle: BundleReader) : super(AuthenticationScreen.FINISH_LOGIN_WITH_SMS, bundle) {}
    constructor(arguments: FinishLoginWithSMSArguments) : super(AuthenticationScreen.FINISH_LOGIN_WITH_SMS, arguments) {}
}
