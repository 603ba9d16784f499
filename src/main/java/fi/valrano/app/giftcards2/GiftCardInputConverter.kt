/*
 * Parceler converter that stores an observable list of AmountSliderModel. Each item is wrapped
 * with Parcels.wrap and written as a Parcelable with flags 0, then read back by unwrapping with
 * the model's class loader, so both methods must keep the same item encoding.
 */
package fi.valrano.app.giftcards2

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import fi.valrano.app.feature.gift_cards.AmountSliderModel
import fi.valrano.app.util2.readParcelableCompat
import org.parceler.Parcels
import org.parceler.converter.CollectionParcelConverter

class GiftCardInputConverter: CollectionParcelConverter<AmountSliderModel, ObservableList<AmountSliderModel>>() {
    override fun itemToParcel(input: AmountSliderModel, parcel: Parcel) = writeInput(input, parcel)

    override fun itemFromParcel(parcel: Parcel): AmountSliderModel = Parcels.unwrap<AmountSliderModel>(
        parcel.readParcelableCompat(
            AmountSliderModel::class.java.classLoader,
            Parcelable::class.java,
        )
    )

    /**
     * Restored lists are ObservableArrayList instances, which report changes to list observers.
     */
    override fun createCollection(): ObservableList<AmountSliderModel> = ObservableArrayList<AmountSliderModel>()

    private fun writeInput(input: AmountSliderModel, parcel: Parcel) = parcel.writeParcelable(
        Parcels.wrap(input), /* flags */ 0
    )
}
