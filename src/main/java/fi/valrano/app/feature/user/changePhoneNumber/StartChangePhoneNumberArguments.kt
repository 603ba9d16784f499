/*
 * Carries a country code and phone number, compared by value.
 */
package fi.valrano.app.feature.user.changePhoneNumber

import org.parceler.Parcel

@Parcel
data class StartChangePhoneNumberArguments(val countryCode: String, val phoneNumber: String)
