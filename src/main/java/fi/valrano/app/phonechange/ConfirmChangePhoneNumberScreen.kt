/*
 * Navigation request for the confirm screen, keyed by ConfirmChangePhoneNumberKey. It is either
 * restored from a bundle or built from a phone number string, which is wrapped as the
 * PhoneNumberWithCountryCode arguments that the controller casts back.
 */
package fi.valrano.app.phonechange

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.feature.user.changePhoneNumber.PhoneNumberWithCountryCode
import fi.valrano.app.ui.navigation.ViewRequest

class ConfirmChangePhoneNumberScreen : ViewRequest {

    constructor(bundle: BundleReader) : super(
        ConfirmChangePhoneNumberKey.getConfirmChangePhoneNumberScreen(),
        bundle
    )

    constructor(phoneNumberWithCountryCode: String) : super(
        ConfirmChangePhoneNumberKey.getConfirmChangePhoneNumberScreen(),
        PhoneNumberWithCountryCode(phoneNumberWithCountryCode)
    )
}
