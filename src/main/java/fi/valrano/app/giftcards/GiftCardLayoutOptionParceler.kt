/*
 * Converts a GiftCardLayoutOption to and from a Parcel by wrapping it with Parcels. Writing
 * matches only the two known subtypes; reading unwraps whatever Parcelable comes next and casts it
 * back to the base type.
 */
package fi.valrano.app.giftcards

import android.os.Parcel
import android.os.Parcelable

import fi.valrano.app.feature.gift_cards.model.ExistingGiftCardLayoutOption
import fi.valrano.app.feature.gift_cards.model.GiftCardLayoutOption
import fi.valrano.app.feature.gift_cards.model.NewGiftCardLayoutOption
import fi.valrano.app.util2.readParcelableCompat

import org.parceler.Parcels
import org.parceler.ParcelConverter

internal class GiftCardLayoutOptionParceler : ParcelConverter<GiftCardLayoutOption> {
    override fun toParcel(input: GiftCardLayoutOption, parcel: Parcel) {
        parcel.writeLayoutOption(input)
    }

    override fun fromParcel(parcel: Parcel): GiftCardLayoutOption {
        // The base type's class loader lets the wrapped Parcelable be resolved when it is read
        // back.
        return Parcels.unwrap(parcel.readParcelableCompat(GiftCardLayoutOption::class.java.classLoader, Parcelable::class.java)) as GiftCardLayoutOption
    }

    private fun Parcel.writeLayoutOption(input: GiftCardLayoutOption) {
        // Both subtypes share one branch; any other subtype writes nothing to the parcel.
        when (input) {
            is ExistingGiftCardLayoutOption,
            is NewGiftCardLayoutOption -> writeParcelable(Parcels.wrap(input), 0)
        }
    }
}
