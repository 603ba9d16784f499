/*
 * Wraps an AbsentMonetaryAmount in an Android Parcelable using Parceler's identity protocol. write
 * emits an instance id followed by the currency code, and read consumes the same values in the
 * same order. Both sides record each instance in an IdentityCollection, so an object that appears
 * twice in one parcel is written once and comes back as the same object. writeToParcel and CREATOR
 * each start a fresh collection, so this sharing only spans one top-level write or read.
 */
package fi.valrano.app.domain.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `AbsentMonetaryAmount$$Parcelable`(@JvmField var amount: AbsentMonetaryAmount) : Parcelable,
    ParcelWrapper<AbsentMonetaryAmount> {
    override fun getParcel(): AbsentMonetaryAmount {
        return amount
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(amount, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`AbsentMonetaryAmount$$Parcelable`> =
            object : Parcelable.Creator<`AbsentMonetaryAmount$$Parcelable`> {
                override fun createFromParcel(source: Parcel?): `AbsentMonetaryAmount$$Parcelable` {
                    return `AbsentMonetaryAmount$$Parcelable`(read(source, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`AbsentMonetaryAmount$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel?, map: IdentityCollection): AbsentMonetaryAmount {
            // A known id means this instance was already rebuilt from this parcel and is returned
            // as is. A reserved id means the instance is still being built, which signals a
            // reference loop.
            val id = parcel!!.readInt()
            if (map.containsKey(id)) {
                if (map.isReserved(id)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return map.get<AbsentMonetaryAmount>(id)
            }
            // Reserving before any field is read lets a nested read that loops back to this object
            // hit the reserved id and stop.
            val reservationId = map.reserve()
            val currencyCode = parcel.readString()
            val absentMonetaryAmount = AbsentMonetaryAmount(currencyCode!!)
            map.put(reservationId, absentMonetaryAmount)
            map.put(id, absentMonetaryAmount)
            return absentMonetaryAmount
        }

        @JvmStatic
        fun write(amount1: AbsentMonetaryAmount, parcel: Parcel, i: Int, map: IdentityCollection) {
            // getKey gives -1 for an instance not yet written. A repeat writes only its id: the
            // same amount written twice yields id, code, id.
            val existingId = map.getKey(amount1)
            if (existingId != -1) {
                parcel.writeInt(existingId)
            } else {
                val id = map.put(amount1)
                parcel.writeInt(id)
                parcel.writeString(amount1.currencyCode)
            }
        }
    }
}
