/*
 * Carries the account details shown during the club account check, as a Parceler-annotated value
 * whose field order is what the parcel wrapper writes and reads.
 */
package fi.valrano.app.ui.navigation.authentication

import fi.valrano.app.registration.DeviceRegistrationRequest
import org.joda.time.LocalDate
import org.parceler.Parcel

@Parcel
data class LoginCheckClubAccountDetailsArguments(
        val registrationId: String,
        val phoneCountryCode: Int?,
        val firstName: String,
        val lastName: String,
        val countryCode: String,
        val email: String?,
        val emailAdvertisement: Boolean?,
        val phoneAdvertisement: Boolean?,
        val birthDate: LocalDate?,
        val phoneNumber: String) {

    companion object {
        /**
         * Copies the request field by field; birthDate is unwrapped through ?.date, so a missing
         * birth date gives null rather than failing.
         */
        @JvmStatic
        fun create(dto: DeviceRegistrationRequest): LoginCheckClubAccountDetailsArguments =
                LoginCheckClubAccountDetailsArguments(
                        dto.registrationId,
                        dto.phoneCountryCode,
                        dto.user.firstName,
                        dto.user.lastName,
                        dto.user.countryCode,
                        dto.user.email,
                        dto.user.emailAdvertisement,
                        dto.user.phoneAdvertisement,
                        dto.user.birthDate?.date,
                        dto.user.phoneNumber)
    }
}
