/*
 * Holds the observable state for confirming a phone number change with an SMS token; whenever
 * smsToken reports a change, the confirm button is enabled only if the token is non-blank.
 */
package fi.valrano.app.feature.user.changePhoneNumber

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.ui.viewmodel.WatchedString
import org.parceler.Parcel

@Parcel
class ConfirmChangePhoneNumberViewModel(
    val sentTokenNotification: ObservableField<String>,
    val smsToken: WatchedString,
    val confirmButtonEnabled: ObservableBoolean
) {
    constructor() : this(
        ObservableField<String>(""),
        WatchedString(""),
        ObservableBoolean()
    )

    init {
        smsToken.setListener {
            updateConfirmButton()
        }
    }

    private fun updateConfirmButton() {
        confirmButtonEnabled.set(smsToken.getValue().isNullOrBlank().not())
    }
}
