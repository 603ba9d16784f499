/*
 * Stores a SpinnerSelectPrizeItem in a Parcel by wrapping it with Parceler's Parcels.wrap and
 * writing the resulting Parcelable. Reading unwraps it back, using the class loader of
 * SpinnerSelectPrizeItem. Writes and reads must pair up in the same parcel order.
 */
package fi.valrano.app.items2

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeItem
import fi.valrano.app.util2.readParcelableCompat
import org.parceler.Parcels

internal class ViewModelParcelConverter : ParcelConverterBase<Any?>() {

    override fun itemToParcel(input: Any?, parcel: Parcel) {
        writeViewModel(input as SpinnerSelectPrizeItem?, parcel)
    }

    override fun itemFromParcel(parcel: Parcel): SpinnerSelectPrizeItem? {
        val extractingBridge: Parcelable? = parcel.readParcelableCompat(
            SpinnerSelectPrizeItem::class.java.classLoader,
            Parcelable::class.java
        )
        return Parcels.unwrap<Any>(extractingBridge) as SpinnerSelectPrizeItem?
    }

    fun writeViewModel(viewModel: SpinnerSelectPrizeItem?, parcel: Parcel) {
        val wrappingBridge = Parcels.wrap<Any>(viewModel)
        parcel.writeParcelable(wrappingBridge, 0)
    }
}
