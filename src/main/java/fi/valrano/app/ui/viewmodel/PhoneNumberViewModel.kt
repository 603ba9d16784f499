/*
 * Holds editable phone number state: a country code, the number text and the selectable country
 * codes, with validity recomputed on every read of isPhoneNumberValid.
 */
package fi.valrano.app.ui.viewmodel

import androidx.databinding.ObservableField
import fi.valrano.app.util2.PhoneNumbers
import org.parceler.Parcel

@Parcel
data class PhoneNumberViewModel(
    val countryCode: WatchedString = WatchedString(""),
    var allowPhoneCountryCodeChange: Boolean = false,
    var allowedCountryCodes: ObservableField<List<CountryCode>> = ObservableField(emptyList()),
    val number: WatchedString = WatchedString(""),
) {
    val isPhoneNumberValid: Boolean
        get() = PhoneNumbers.isValidNumber(countryCode.getValue(), number.getValue())

    @Parcel
    data class CountryCode(
        val countryCode: String,
        val phoneNumberCountryCode: String
    ) {
        // Displays as the phone number country code rather than the data class default string.
        override fun toString(): String = phoneNumberCountryCode
    }

    fun addNumberListener(listener: BindableValue.ChangeListener) {
        number.setListener(listener)
    }

    /**
     * For example, "40 123 45" becomes "4012345".
     */
    fun stripWhitespaceFromNumber() {
        number.setValue(number.getValue().filter { !it.isWhitespace() })
    }
}
