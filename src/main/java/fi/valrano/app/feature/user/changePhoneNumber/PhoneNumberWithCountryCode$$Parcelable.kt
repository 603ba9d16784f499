/*
 * Lets a PhoneNumberWithCountryCode travel in an Android Parcel as its single string.
 * writeToParcel and CREATOR start a fresh IdentityCollection and call the static write and read.
 * As a result, a value met twice in one parcel is written in full once and then referred to by
 * key.
 */
package fi.valrano.app.feature.user.changePhoneNumber

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PhoneNumberWithCountryCode$$Parcelable`(code: PhoneNumberWithCountryCode?) : Parcelable,
    ParcelWrapper<PhoneNumberWithCountryCode?> {
    @JvmField
    var code: PhoneNumberWithCountryCode?

    override fun getParcel(): PhoneNumberWithCountryCode? {
        return code
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each top-level write gets its own map, so keys are only meaningful within one parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(code, dest, flags, IdentityCollection())
    }

    init {
        this.code = code
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`PhoneNumberWithCountryCode$$Parcelable`?> =
            object : Parcelable.Creator<`PhoneNumberWithCountryCode$$Parcelable`?> {
                override fun createFromParcel(`in`: Parcel): `PhoneNumberWithCountryCode$$Parcelable`? {
                    return `PhoneNumberWithCountryCode$$Parcelable`(
                        read(
                            `in`,
                            IdentityCollection()
                        )
                    )
                }

                override fun newArray(size: Int): Array<`PhoneNumberWithCountryCode$$Parcelable`?>? {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun write(
            code: PhoneNumberWithCountryCode?,
            out: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // A key other than -1 means this instance was already written, so only the key is
            // sent.
            val id: Int = identityMap.getKey(code)
            if (id != -1) out.writeInt(id) else {
                out.writeInt(identityMap.put(code))
                // The key from put precedes the string, and read expects exactly that pair.
                out.writeString(code!!.phoneNumberWithCountryCode)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, identityMap: IdentityCollection): PhoneNumberWithCountryCode? {
            val virtualCardId: Int = `in`.readInt()
            if (identityMap.containsKey(virtualCardId)) {
                // A reserved key means that instance is still being read further up, so it is
                // unfinished.
                if (identityMap.isReserved(virtualCardId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(virtualCardId) as PhoneNumberWithCountryCode?
            }
            // The slot is reserved before the string is read and filled once the object exists.
            val realCardId: Int = identityMap.reserve()
            var phoneNumberWithCountryCode = `in`.readString()
            var __product = PhoneNumberWithCountryCode(phoneNumberWithCountryCode!!)
            identityMap.put(realCardId, __product)
            // Registering under the key read from the parcel lets later back-references resolve to
            // this instance.
            identityMap.put(virtualCardId, __product)
            return __product
        }
    }
}
