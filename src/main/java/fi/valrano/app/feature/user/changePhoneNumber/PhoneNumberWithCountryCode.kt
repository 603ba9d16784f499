/*
 * Wraps a single phone number string; equality compares that string.
 */
package fi.valrano.app.feature.user.changePhoneNumber

import org.parceler.Parcel

@Parcel
data class PhoneNumberWithCountryCode(val phoneNumberWithCountryCode: String)
