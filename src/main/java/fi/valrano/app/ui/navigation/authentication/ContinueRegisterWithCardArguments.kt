/*
 * Parceler-annotated value holding a registration id, an optional phone country code and a country
 * code.
 */
package fi.valrano.app.ui.navigation.authentication

import org.parceler.Parcel

@Parcel
data class ContinueRegisterWithCardArguments(
    val registrationId: String,
    val phoneCountryCode: Int?,
    val countryCode: String) {

}
