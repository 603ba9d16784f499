/*
 * Holds three observable booleans for data binding, all false via the no-argument constructor, and
 * marked for Parceler.
 */
package fi.valrano.app.purchase.payment

import androidx.databinding.ObservableBoolean
import org.parceler.Parcel

@Parcel
class AddPaymentCardViewModel(val formContentsValid: ObservableBoolean, val scaOverlayVisible: ObservableBoolean, val loadingIndicatorVisible: ObservableBoolean) {

    constructor() : this(ObservableBoolean(false), ObservableBoolean(false), ObservableBoolean(false))
}
