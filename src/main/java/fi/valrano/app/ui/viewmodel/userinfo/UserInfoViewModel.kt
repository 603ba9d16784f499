/*
 * Backs a user-details form: it holds watched name, birth date and email values, plus observable
 * display fields for phone, card, bonus level and personnel number. When firstName, lastName or
 * email changes, the shared updateCallback recomputes isFormValid and pushes the result into
 * allowUpdate. The birth date has no such listener, and its value is not part of validity.
 * Construction order matters: updateCallback must exist before the init block registers it.
 */
package fi.valrano.app.ui.viewmodel.userinfo

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.R
import fi.valrano.app.ui.viewmodel.BindableValue
import fi.valrano.app.ui.viewmodel.WatchedBoolean
import fi.valrano.app.ui.viewmodel.WatchedDate
import fi.valrano.app.ui.viewmodel.WatchedString
import fi.valrano.app.util2.isUnicode
import java.util.regex.Pattern
import org.parceler.Parcel

@Parcel
class UserInfoViewModel
constructor(
    val firstName: WatchedString,
    val lastName: WatchedString,
    val birthDate: WatchedDate,
    val email: WatchedString,
    val phoneNumberWithCountryCode: ObservableField<String>,
    val allowUpdate: WatchedBoolean,
    val nameHintVisible: ObservableBoolean,
    val allowNameModification: ObservableBoolean,
    val cardTypeName: ObservableField<String>,
    val cardNumber: ObservableField<String>,
    val bonusLevelNameAndValidity: ObservableField<String>,
    val personnelNumber: ObservableField<String>,
    ) {

    val emailPattern = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

    // The display fields for card type, card number, bonus level and personnel number start with
    // no value; the phone field starts as an empty string.
    constructor() :
            this(
                firstName = WatchedString(),
                lastName = WatchedString(),
                birthDate = WatchedDate(),
                email = WatchedString(),
                phoneNumberWithCountryCode = ObservableField(""),
                allowUpdate = WatchedBoolean(),
                nameHintVisible = ObservableBoolean(),
                allowNameModification = ObservableBoolean(),
                cardTypeName = ObservableField(),
                cardNumber = ObservableField(),
                bonusLevelNameAndValidity = ObservableField(),
                personnelNumber = ObservableField()
            )

    // Re-evaluates the form whenever a watched field changes
    val updateCallback =
        BindableValue.ChangeListener { allowUpdate.setValueAndNotify(isFormValid) }

    // Property initializers and init blocks run in declaration order, so updateCallback above is
    // already set here; moving this block higher would register a null listener.
    init {
        registerCallbacks()
    }

    // Names and email are emptied and the date is reset to today; allowUpdate is set to false
    // directly rather than waiting on a listener.
    fun clearValidation() {
        firstName.clear()
        lastName.clear()
        birthDate.setToday()
        email.clear()
        allowUpdate.setValueAndNotify(false)
    }

    // True only when both names are empty; one filled name makes it false.
    val isNameMissing: Boolean
        get() = firstName.isEmpty && lastName.isEmpty

    // A null value fails through the == true comparison, just like a failed isUnicode check.
    val isFirstNameValid: Boolean
        get() = !firstName.isEmpty && firstName.getValue()?.isUnicode() == true

    fun hideNameHint() {
        nameHintVisible.set(false)
    }

    val isLastNameValid: Boolean
        get() = !lastName.isEmpty && lastName.getValue()?.isUnicode() == true

    // The && short-circuits, so the pattern is applied only when email is not empty.
    val isEmailValid: Boolean
        get() = !email.isEmpty && emailPattern.matcher(email.getValue()).matches()

    val isFormValid: Boolean
        get() = (isFirstNameValid
                && isLastNameValid
                && isEmailValid)

    // Uses the parameter, not the field of the same name; the label resource text, one space, then
    // the number.
    fun getPhoneNumberLabel(context: Context, phoneNumberWithCountryCode: String): String {
        return context.getString(R.string.user_form_phoneNumber) +
                " " +
                phoneNumberWithCountryCode
    }

    // The same listener instance goes to all three fields, so any one change re-validates the
    // whole form.
    fun registerCallbacks() {
        firstName.setListener(updateCallback)
        lastName.setListener(updateCallback)
        email.setListener(updateCallback)
    }

}
