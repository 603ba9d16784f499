/*
 * Converts a MonetaryAmount to an Android Parcel and back through Parceler's wrapper contract.
 * writeToParcel and createFromParcel each start their own IdentityCollection and hand off to write
 * and read. An amount first appears as a new int id, the serialized BigDecimal and the currency
 * code; later occurrences in the same parcel are only the id. read caches each built amount by id
 * so repeats come back as the same instance.
 */
package fi.valrano.app.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Generated Parcelable wrapper class
class `MonetaryAmount$$Parcelable` : Parcelable, ParcelWrapper<MonetaryAmount> {

    constructor(data: MonetaryAmount) {
        this.data = data
    }

    override fun getParcel(): MonetaryAmount {
        return data
    }

    @JvmField
    var data: MonetaryAmount

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        write(data, out, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`MonetaryAmount$$Parcelable`> =
            object : Parcelable.Creator<`MonetaryAmount$$Parcelable`> {
                // read is declared nullable, so the !! makes createFromParcel throw instead of
                // wrapping a null.
                override fun createFromParcel(p: Parcel): `MonetaryAmount$$Parcelable` {
                    return `MonetaryAmount$$Parcelable`(
                        read(p, IdentityCollection())!!
                    )
                }

                override fun newArray(size: Int): Array<`MonetaryAmount$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(p: Parcel, identityMap: IdentityCollection): MonetaryAmount? {

            // A known id returns the cached amount and reads no fields.
            val parcelObjectId = p.readInt()
            if (identityMap.containsKey(parcelObjectId)) {
                // A reserved id whose object is still unfinished is a self-reference during
                // building, and read cannot go on.
                if (identityMap.isReserved(parcelObjectId)) throw ParcelerRuntimeException(
                    "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                )
                return identityMap.get<MonetaryAmount>(parcelObjectId)
            }

            // The reservation marks this amount as under construction until it is stored below.
            val wrapperId = identityMap.reserve()
            // The amount travels as a Serializable. The cast throws if null or another type was
            // written. Order must match write: amount, then currencyCode.
            val amount: BigDecimal = p.readSerializable() as BigDecimal
            val currencyCode: String = p.readString()!!

            val monetaryAmount = MonetaryAmount(
                amount,
                currencyCode
            )
            // Storing under both the reserved slot and the parcel's id lets later lookups by
            // either find this instance.
            identityMap.put(wrapperId, monetaryAmount)
            identityMap.put(parcelObjectId, monetaryAmount)

            return monetaryAmount
        }

        @JvmStatic
        fun write(data: MonetaryAmount?, p: Parcel, flags: Int, identityMap: IdentityCollection) {

            // A key of -1 means the amount is not yet in this parcel and its fields follow;
            // otherwise only the id is written.
            val PARCEL_OBJECT_ID = identityMap.getKey(data)
            if (PARCEL_OBJECT_ID != -1) {
                p.writeInt(PARCEL_OBJECT_ID)
            } else {
                // The new id precedes the fields, matching the first readInt in read.
                p.writeInt(identityMap.put(data))

                p.writeSerializable(data!!.amount)
                p.writeString(data.currencyCode)
            }

        }
    }
}
