package fi.valrano.app.ui.navigation.authentication

import fi.valrano.app.authentication.ScreenDescriptor
import org.parceler.Parcel

/**
 * The descriptor title is the registration id, and the subtitle is the phone number.
 */
@Parcel
data class FinishExistingClubMemberRegistrationArguments(val registrationId: String, val phoneNumber: String) : ScreenDescriptor {
    override val title: String get() = registrationId
    override val subtitle: String get() = phoneNumber
}
