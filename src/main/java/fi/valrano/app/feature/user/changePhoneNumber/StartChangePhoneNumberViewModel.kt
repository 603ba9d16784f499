package fi.valrano.app.feature.user.changePhoneNumber

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.ui.viewmodel.PhoneNumberViewModel
import fi.valrano.app.ui.viewmodel.WatchedString
import org.parceler.Parcel

/**
 * Start change phone number form
 */
@Parcel
class StartChangePhoneNumberViewModel(
    /** Input form data model */
    val phoneNumberViewModel: PhoneNumberViewModel,

    /** Can continue submitting the inputs. */
    val canContinue: ObservableBoolean,
) {
    /** Constructor with an empty form */
    constructor() : this(
        PhoneNumberViewModel(WatchedString(""), true, ObservableField(emptyList()), WatchedString("")),
        ObservableBoolean(),
    )

    /** Set a callback that is invoked from the phone number form's listeners, or clear them with null */
    fun setCallback(callback: (() -> Unit)?) {
        // Both listeners share the one callback, so an edit to either the number or the country
        // code triggers it.
        phoneNumberViewModel.let {
            if(callback !== null) {
                it.number.setListener { callback() }
                it.countryCode.setListener { callback() }
            }
            else {
                // Passing null detaches both listeners, so edits to the form no longer reach the
                // earlier callback.
                it.countryCode.setListener(null)
                it.number.setListener(null)
            }
        }

        this@StartChangePhoneNumberViewModel.callback = callback
    }


    // region Private

    /** Internal callback storage */
    private var callback: (() -> Unit)? = null

    // endregion Private
}
