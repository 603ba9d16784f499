/*
 * Parceler value holding the data collected for a new account. It presents its registration id and
 * phone number as a ScreenDescriptor and converts itself into a ConsentRegistration request.
 */
package fi.valrano.app.ui.navigation.authentication

import fi.valrano.app.authentication.ScreenDescriptor
import fi.valrano.app.domain.dto.DateDTO
import fi.valrano.app.registration.ConsentRegistration
import org.joda.time.LocalDate
import org.parceler.Parcel

@Parcel
data class FinishNewAccountRegistrationArguments(
        val registrationId: String,
        val phoneNumber: String,
        val emailAdvertisement: Boolean,
        val phoneAdvertisement: Boolean,
        val firstName: String,
        val lastName: String,
        val birthDate: LocalDate?,
        val email: String) : ScreenDescriptor {

    override fun getTitle(): String = registrationId
    override fun getSubtitle(): String = phoneNumber

    /**
     * Builds a new ConsentRegistration by copying every field except phoneNumber, which the
     * request does not receive.
     */
    fun toRegistrationRequest() : ConsentRegistration {
        val request = ConsentRegistration()
        request.emailAdvertisement = emailAdvertisement
        request.phoneAdvertisement = phoneAdvertisement
        // getTitle returns registrationId, so the request gets that same value.
        request.registrationId = getTitle()
        request.firstName = firstName
        request.lastName = lastName
        request.birthDate = DateDTO.of(birthDate)
        request.email = email
        return request
    }
}
