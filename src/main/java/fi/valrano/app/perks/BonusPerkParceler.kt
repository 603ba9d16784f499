package fi.valrano.app.perks

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.items2.ParcelConverterBase
import fi.valrano.app.util2.readParcelableCompat
import org.parceler.Parcels

class BonusPerkParceler : ParcelConverterBase<PerkItem>() {
    override fun writeToParcel(input: PerkItem?, parcel: Parcel) {
        // Parceler wraps the item, so PerkItem need not implement Parcelable. readFromParcel must
        // mirror this by unwrapping.
        parcel.writeParcelable(Parcels.wrap(input), 0)
    }

    override fun readFromParcel(parcel: Parcel): PerkItem {
        return Parcels.unwrap(parcel.readParcelableCompat(PerkItem::class.java.classLoader, Parcelable::class.java))
    }
}
