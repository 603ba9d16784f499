package fi.valrano.app.perks

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.items2.ParcelConverterBase
import fi.valrano.app.util2.readParcelableCompat
import org.parceler.Parcels

class BonusPerkParceler : ParcelConverterBase<PerkIdentity>() {
    override fun itemToParcel(input: PerkIdentity?, parcel: Parcel) {
        // Parceler wraps the item, so PerkIdentity need not implement Parcelable. itemFromParcel must
        // mirror this by unwrapping.
        parcel.writeParcelable(Parcels.wrap(input), 0)
    }

    override fun itemFromParcel(parcel: Parcel): PerkIdentity {
        return Parcels.unwrap(parcel.readParcelableCompat(PerkIdentity::class.java.classLoader, Parcelable::class.java))
    }
}
