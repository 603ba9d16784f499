/*
 * Converts the new-layout-option state to and from a Parcel. Only an ImageSelected state keeps its
 * data: any other state is written as a wrapped null and read back as
 * NewGiftCardLayoutOptionHolder.INSTANCE.
 */
package fi.valrano.app.giftcards

import android.os.Parcel
import android.os.Parcelable

import fi.valrano.app.feature.gift_cards.model.ImageSelected
import fi.valrano.app.feature.gift_cards.model.NewGiftCardLayoutOptionState
import fi.valrano.app.util2.readParcelableCompat

import org.parceler.Parcels
import org.parceler.ParcelConverter

internal class NewGiftCardLayoutOptionParceler : ParcelConverter<NewGiftCardLayoutOptionState> {
    override fun toParcel(input: NewGiftCardLayoutOptionState, parcel: Parcel) {
        parcel.writeNewLayoutOptionState(input)
    }

    override fun fromParcel(parcel: Parcel): NewGiftCardLayoutOptionState {
        // The cast is nullable so that a wrapped null reaches the elvis fallback instead of
        // failing the cast.
        return (Parcels.unwrap(parcel.readParcelableCompat(NewGiftCardLayoutOptionState::class.java.classLoader, Parcelable::class.java)) as ImageSelected?)
            ?: NewGiftCardLayoutOptionHolder.INSTANCE
    }

    private fun Parcel.writeNewLayoutOptionState(input: NewGiftCardLayoutOptionState) {
        // A placeholder is written for every non-ImageSelected state, so fromParcel always has one
        // Parcelable to read.
        when (input) {
            is ImageSelected -> writeParcelable(Parcels.wrap(input), 0)
            else -> writeParcelable(Parcels.wrap(null), 0)
        }
    }
}
