package fi.valrano.app.giftcards2

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.feature.gift_cards.GiftCardItemsViewModel
import fi.valrano.app.feature.gift_cards.GiftCardListItem
import fi.valrano.app.util2.ParcelCompat
import org.parceler.Parcels
import org.parceler.converter.a
import org.parceler.converter.d

/**
 * Writes and reads one GiftCardListItem through the nested wrapper, so both directions share the
 * same parcel format.
 */
class GiftCardItemsConverter : d<GiftCardListItem, GiftCardItemsViewModel>() {
    private val wrapper = GiftCardParcelWrapper()

    override fun f(e: GiftCardListItem?, parcel: Parcel) = writeItem(e, parcel)

    /**
     * Must read exactly what f writes: one Parcelable produced by Parcels.wrap.
     */
    override fun e(parcel: Parcel): GiftCardListItem? = wrapper.e(parcel)

    override fun a(parcel: Parcel): GiftCardItemsViewModel =
        wrapper.a(parcel).let { c().apply { v(it) } }

    override fun c() = GiftCardItemsViewModel()

    class GiftCardParcelWrapper : a<GiftCardListItem>() {
        override fun f(input: GiftCardListItem?, parcel: Parcel) = writeGiftCard(input, parcel)

        // The item's class loader is passed so the wrapped Parcelable class can be resolved on
        // read; the result is then unwrapped back into the item.
        override fun e(parcel: Parcel): GiftCardListItem? =
            Parcels.unwrap<GiftCardListItem>(
                ParcelCompat.readParcelableCompat(
                    parcel,
                    GiftCardListItem::class.java.classLoader,
                    Parcelable::class.java,
                )
            )

        private fun writeGiftCard(item: GiftCardListItem?, parcel: Parcel) =
            parcel.writeParcelable(Parcels.wrap(item), /* flags */ 0)
    }

    private fun writeItem(item: GiftCardListItem?, parcel: Parcel) = wrapper.f(item, parcel)
}
