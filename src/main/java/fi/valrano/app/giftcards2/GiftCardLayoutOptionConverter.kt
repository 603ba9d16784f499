/*
 * Parceler converter for an observable list of GiftCardLayoutOptionViewModel. itemToParcel wraps
 * each option with Parcels.wrap and writes it as a Parcelable with flags 0, and itemFromParcel
 * reads a Parcelable with the option class's loader and unwraps it, so the two encodings must
 * match.
 */
package fi.valrano.app.giftcards2

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import fi.valrano.app.feature.gift_cards.GiftCardLayoutOptionViewModel
import fi.valrano.app.util2.readParcelableCompat
import org.parceler.Parcels
import org.parceler.converter.CollectionParcelConverter

class GiftCardLayoutOptionConverter : CollectionParcelConverter<GiftCardLayoutOptionViewModel, ObservableList<GiftCardLayoutOptionViewModel>>() {

    override fun itemToParcel(input: GiftCardLayoutOptionViewModel, parcel: Parcel) = writeOption(input, parcel)

    override fun itemFromParcel(parcel: Parcel): GiftCardLayoutOptionViewModel = Parcels.unwrap<GiftCardLayoutOptionViewModel>(
        parcel.readParcelableCompat(
            /* loader = */
            GiftCardLayoutOptionViewModel::class.java.classLoader,
            /* clazz = */
            Parcelable::class.java,
        )
    )

    /**
     * Restored lists are ObservableArrayList instances, which report changes to list observers.
     */
    override fun createCollection(): ObservableList<GiftCardLayoutOptionViewModel> = ObservableArrayList<GiftCardLayoutOptionViewModel>()

    private fun writeOption(input: GiftCardLayoutOptionViewModel, output: Parcel) = output.writeParcelable(
        Parcels.wrap(input),
        /* flags */
        0
    )
}
