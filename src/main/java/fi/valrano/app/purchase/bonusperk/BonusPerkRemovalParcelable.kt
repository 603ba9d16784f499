/*
 * Writes and reads BonusPerkRemoval as a Parcelable wrapper. A full record is an integer handle
 * from a shared IdentityCollection followed by the id and name strings; a repeated instance in the
 * same parcel is written as the handle alone. readRemoval reads the handle first and returns an
 * instance already built for it. Otherwise it reserves a slot, reads id and then name in the same
 * order as writeRemoval, constructs the object and registers it under both handles. Each top-level
 * write or read starts with a new collection.
 */
package fi.valrano.app.purchase.bonusperk

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `BonusPerkRemoval$$Parcelable`(
    private var p: BonusPerkRemoval
) : Parcelable, ParcelWrapper<BonusPerkRemoval> {

    override fun getParcel(): BonusPerkRemoval {
        return p
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `BonusPerkRemoval$$Parcelable`.writeRemoval(p, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<`BonusPerkRemoval$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `BonusPerkRemoval$$Parcelable` {
                return `BonusPerkRemoval$$Parcelable`(`BonusPerkRemoval$$Parcelable`.readRemoval(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`BonusPerkRemoval$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readRemoval(parcel: Parcel, map: IdentityCollection): BonusPerkRemoval {
            val handle1 = parcel.readInt()
            val exists1 = map.containsKey(handle1)
            if (exists1) {
                // A reserved handle means the instance is still being constructed, and it cannot
                // be returned half-built.
                val loop1 = map.isReserved(handle1)
                if (loop1) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    val obj1 = map.get(handle1) as BonusPerkRemoval
                    return obj1
                }
            }
            val conversionHandle1 = map.reserve()
            val field1 = parcel.readString()
            val field2 = parcel.readString()
            // Both strings must be present; a null id or name makes the !! assertion throw.
            val obj2 = BonusPerkRemoval(field1!!, field2!!)
            map.put(conversionHandle1, obj2)
            map.put(handle1, obj2)
            return obj2
        }

        @JvmStatic
        fun writeRemoval(p: BonusPerkRemoval, parcel: Parcel, flags: Int, map: IdentityCollection) {
            // A result of -1 means the instance is new to this parcel; for example, the same
            // removal written twice gives the handle, id and name, then the handle alone.
            var handle1 = map.getKey(p)
            val exists2 = handle1 != -1
            if (exists2) {
                parcel.writeInt(handle1)
            } else {
                handle1 = map.put(p)
                parcel.writeInt(handle1)
                // id must come before name, because readRemoval passes the first string to the
                // constructor as the id.
                parcel.writeString(p.id)
                parcel.writeString(p.name)
            }
        }
    }
}
