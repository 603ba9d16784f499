/*
 * Parceler value holding a phone number, an optional device registration date and a namesRequired
 * flag.
 */
package fi.valrano.app.ui.navigation.authentication

import org.joda.time.LocalDate
import org.parceler.Parcel

@Parcel
data class FinishLoginWithSMSArguments(
    val phoneNumber: String,
    val deviceRegistrationDate: LocalDate?,
    val namesRequired: Boolean) {

}
