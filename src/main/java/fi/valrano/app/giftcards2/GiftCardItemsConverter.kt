/*
 * Parcels a GiftCardItemsViewModel as a collection of GiftCardListItem, delegating item encoding
 * and reading to a nested ArrayListParcelConverter. Writing uses the base class's collection
 * writing with that item encoding. Reading lets the nested converter build an ArrayList and then
 * copies it into a new view model through update.
 */
package fi.valrano.app.giftcards2

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.feature.gift_cards.GiftCardItemsViewModel
import fi.valrano.app.feature.gift_cards.GiftCardListItem
import fi.valrano.app.util2.readParcelableCompat
import org.parceler.Parcels
import org.parceler.converter.ArrayListParcelConverter
import org.parceler.converter.CollectionParcelConverter

class GiftCardItemsConverter : CollectionParcelConverter<GiftCardListItem, GiftCardItemsViewModel>() {
    private val wrapper = GiftCardParcelWrapper()

    override fun itemToParcel(e: GiftCardListItem?, parcel: Parcel) = writeItem(e, parcel)

    override fun itemFromParcel(parcel: Parcel): GiftCardListItem? = wrapper.itemFromParcel(parcel)

    /**
     * Reading through the wrapper gives a plain list; a fresh view model from createCollection
     * then receives it via update rather than through item-by-item adds.
     */
    override fun fromParcel(parcel: Parcel): GiftCardItemsViewModel =
        wrapper.fromParcel(parcel).let { createCollection().apply { update(it) } }

    override fun createCollection() = GiftCardItemsViewModel()

    class GiftCardParcelWrapper : ArrayListParcelConverter<GiftCardListItem>() {
        override fun itemToParcel(input: GiftCardListItem?, parcel: Parcel) = writeGiftCard(input, parcel)

        override fun itemFromParcel(parcel: Parcel): GiftCardListItem? =
            Parcels.unwrap<GiftCardListItem>(
                parcel.readParcelableCompat(
                    GiftCardListItem::class.java.classLoader,
                    Parcelable::class.java,
                )
            )

        private fun writeGiftCard(item: GiftCardListItem?, parcel: Parcel) =
            parcel.writeParcelable(Parcels.wrap(item), /* flags */ 0)
    }

    private fun writeItem(item: GiftCardListItem?, parcel: Parcel) = wrapper.itemToParcel(item, parcel)
}
