/*
 * Parceler value holding a registration id and a phone number, which it also exposes as its
 * ScreenDescriptor title and subtitle.
 */
package fi.valrano.app.ui.navigation.authentication

import fi.valrano.app.authentication.ScreenDescriptor
import org.parceler.Parcel

@Parcel
data class FinishExistingClubMemberRegistrationArguments(val registrationId: String, val phoneNumber: String) : ScreenDescriptor {
    override fun getTitle(): String = registrationId
    override fun getSubtitle(): String = phoneNumber
}
