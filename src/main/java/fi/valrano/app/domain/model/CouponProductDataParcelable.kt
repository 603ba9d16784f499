/*
 * Turns a CouponProductData into an Android Parcel and back through Parceler's ParcelWrapper
 * contract. writeToParcel and createFromParcel each start a fresh IdentityCollection and hand off
 * to writeObject and readObject, which share one layout: an int object id, then, only the first
 * time that id appears, couponId, couponName and the three ints in declaration order. The identity
 * map lets an instance that occurs twice in one parcel be written once and read back as one
 * object.
 */
package fi.valrano.app.domain.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Generated Parcelable wrapper class
class `CouponProductData$$Parcelable` : Parcelable, ParcelWrapper<CouponProductData> {

    constructor(data: CouponProductData) {
        this.data = data
    }

    override fun getParcel(): CouponProductData {
        return data
    }

    @JvmField
    var data: CouponProductData

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        writeObject(data, out, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CouponProductData$$Parcelable`> =
            object : Parcelable.Creator<`CouponProductData$$Parcelable`> {
                override fun createFromParcel(p: Parcel): `CouponProductData$$Parcelable` {
                    return `CouponProductData$$Parcelable`(
                        readObject(p, IdentityCollection())
                    )
                }

                override fun newArray(size: Int): Array<`CouponProductData$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun readObject(p: Parcel, identityMap: IdentityCollection): CouponProductData {

            // The leading int is either a new id followed by fields or an id already seen in this
            // parcel; for a known id the cached instance is returned without reading anything
            // further.
            val parcelObjectId = p.readInt()
            if (identityMap.containsKey(parcelObjectId)) {
                // A reserved id has no finished object yet, so something inside the object refers
                // back to it; constructor-based building cannot resolve that, and reading stops.
                if (identityMap.isReserved(parcelObjectId)) throw ParcelerRuntimeException(
                    "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                )
                return identityMap.get<CouponProductData>(parcelObjectId)
            }

            // The slot is reserved before any field is read, so a back-reference met while reading
            // is caught by the isReserved check.
            val wrapperId = identityMap.reserve()
            // Reads must follow writeObject's order exactly; the !! throws if a null string was
            // written.
            val couponId: String = p.readString()!!
            val couponName: String = p.readString()!!
            val batchSize: Int = p.readInt()
            val batchProductIndex: Int = p.readInt()
            val sequenceNumber: Int = p.readInt()

            val couponProductData = CouponProductData(
                couponId,
                couponName,
                batchSize,
                batchProductIndex,
                sequenceNumber
            )
            // The finished object is stored under both the reserved slot and the parcel's id, so a
            // later repeat of that id returns this instance.
            identityMap.put(wrapperId, couponProductData)
            identityMap.put(parcelObjectId, couponProductData)

            return couponProductData
        }

        @JvmStatic
        fun writeObject(data: CouponProductData, p: Parcel, flags: Int, identityMap: IdentityCollection) {

            // A key of -1 means this instance is not yet in the parcel, so its fields follow;
            // otherwise only the id is written, which readObject turns into a lookup.
            val PARCEL_OBJECT_ID = identityMap.getKey(data)
            if (PARCEL_OBJECT_ID != -1) {
                p.writeInt(PARCEL_OBJECT_ID)
            } else {
                p.writeInt(identityMap.put(data))

                p.writeString(data.couponId)
                p.writeString(data.couponName)
                p.writeInt(data.batchSize)
                p.writeInt(data.batchProductIndex)
                p.writeInt(data.sequenceNumber)
            }

        }
    }
}
