/*
 * Describes the navigation request for the start screen of a phone number change. It is either
 * rebuilt from a bundle or created from a country code and number, which become the
 * StartChangePhoneNumberArguments that the controller reads.
 */
package fi.valrano.app.phonechange

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.feature.user.changePhoneNumber.StartChangePhoneNumberArguments
import fi.valrano.app.ui.navigation.ViewRequest

class PhoneNumberChangeKey : ViewRequest {
    constructor(bundle: BundleReader) : super(StartChangePhoneNumberKey.getStartChangePhoneNumberScreen(), bundle)

    constructor(countryCode: String, phoneNumber: String) : super(
        StartChangePhoneNumberKey.getStartChangePhoneNumberScreen(),
        StartChangePhoneNumberArguments(countryCode, phoneNumber)
    )
}
