/*
 * Converts a GiftCard to and from a Parcel by wrapping it with Parcels. Only realized and draft
 * cards are written; reading unwraps the next Parcelable and casts it to GiftCard.
 */
package fi.valrano.app.giftcards

import android.os.Parcel
import android.os.Parcelable

import fi.valrano.app.feature.gift_cards.model.DraftGiftCard
import fi.valrano.app.feature.gift_cards.model.GiftCard
import fi.valrano.app.feature.gift_cards.model.RealizedGiftCard
import fi.valrano.app.util2.readParcelableCompat

import org.parceler.Parcels
import org.parceler.ParcelConverter

internal class GiftCardParceler : ParcelConverter<GiftCard> {
    override fun toParcel(input: GiftCard, parcel: Parcel) {
        parcel.writeGiftCard(input)
    }

    override fun fromParcel(parcel: Parcel): GiftCard {
        return Parcels.unwrap(parcel.readParcelableCompat(GiftCard::class.java.classLoader, Parcelable::class.java)) as GiftCard
    }

    private fun Parcel.writeGiftCard(input: GiftCard) {
        // Both subtypes take the same branch; other GiftCard types add no data to the parcel.
        when (input) {
            is RealizedGiftCard,
            is DraftGiftCard -> writeParcelable(Parcels.wrap(input), 0)
        }
    }
}
