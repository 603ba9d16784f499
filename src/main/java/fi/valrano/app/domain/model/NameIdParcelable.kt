/*
 * Converts a NameId to an Android Parcel and back. writeToParcel and createFromParcel each start
 * their own IdentityCollection and hand off to writeObject and readObject. The layout is an int
 * id, then only on first appearance id, nullable name, the flag as an int and the nullable value
 * as a Serializable; a repeat is just the id. readObject caches built objects by id so repeats
 * return one instance.
 */
package fi.valrano.app.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Generated Parcelable wrapper class
class `NameId$$Parcelable` : Parcelable, ParcelWrapper<NameId> {

    constructor(data: NameId) {
        this.data = data
    }

    override fun getParcel(): NameId {
        return data
    }

    @JvmField
    var data: NameId

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        writeObject(data, out, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`NameId$$Parcelable`> =
            object : Parcelable.Creator<`NameId$$Parcelable`> {
                override fun createFromParcel(p: Parcel): `NameId$$Parcelable` {
                    return `NameId$$Parcelable`(
                        readObject(p, IdentityCollection())
                    )
                }

                override fun newArray(size: Int): Array<`NameId$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun readObject(p: Parcel, identityMap: IdentityCollection): NameId {

            // A known id returns the cached object without reading fields; a reserved one means a
            // self-reference mid-build and throws.
            val parcelObjectId = p.readInt()
            if (identityMap.containsKey(parcelObjectId)) {
                if (identityMap.isReserved(parcelObjectId)) throw ParcelerRuntimeException(
                    "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                )
                return identityMap.get<NameId>(parcelObjectId)
            }

            val wrapperId = identityMap.reserve()
            // Read order must match writeObject; id gets !! because it cannot be null, while name
            // keeps a null written for it.
            val id: String = p.readString()!!
            val name: String? = p.readString()
            // The flag is written as 1 or 0, so only 1 reads back as true.
            val isActive: Boolean = p.readInt() == 1
            // A null value comes back as null, and the nullable cast allows it.
            val value: BigDecimal? = p.readSerializable() as BigDecimal?

            val nameId = NameId(
                id,
                name,
                isActive,
                value
            )
            // Stored under both the reserved slot and the parcel's id so later lookups find this
            // instance.
            identityMap.put(wrapperId, nameId)
            identityMap.put(parcelObjectId, nameId)

            return nameId
        }

        @JvmStatic
        fun writeObject(data: NameId, p: Parcel, flags: Int, identityMap: IdentityCollection) {

            // A key of -1 means the object is new to this parcel and its fields follow; otherwise
            // the id alone is written.
            val PARCEL_OBJECT_ID = identityMap.getKey(data)
            if (PARCEL_OBJECT_ID != -1) {
                p.writeInt(PARCEL_OBJECT_ID)
            } else {
                p.writeInt(identityMap.put(data))

                p.writeString(data.id)
                p.writeString(data.name)
                // Parcel has no boolean writer used here, so the flag becomes 1 for true and 0 for
                // false.
                when (data.isActive) {
                    true -> 1
                    else -> 0
                }.let { p.writeInt(it) }
                p.writeSerializable(data.value)
            }

        }
    }
}
