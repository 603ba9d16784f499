/*
 * Lets StartChangePhoneNumberArguments travel in an Android Parcel as two strings, country code
 * then phone number. The wrapper starts a fresh IdentityCollection per parcel and delegates to the
 * static write and read. Those share that map, so a repeated instance is written once and
 * afterwards sent as its key.
 */
package fi.valrano.app.feature.user.changePhoneNumber

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `StartChangePhoneNumberArguments$$Parcelable`(arguments: StartChangePhoneNumberArguments?) :
    Parcelable, ParcelWrapper<StartChangePhoneNumberArguments?> {
    @JvmField
    var arguments: StartChangePhoneNumberArguments?

    override fun getParcel(): StartChangePhoneNumberArguments? {
        return arguments
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(
            arguments, dest, flags, IdentityCollection()
        )
    }

    init {
        this.arguments = arguments
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`StartChangePhoneNumberArguments$$Parcelable`?> =
            object : Parcelable.Creator<`StartChangePhoneNumberArguments$$Parcelable`?> {
                // Android calls this to rebuild the wrapper, giving read a new map matching the
                // one writeToParcel started with.
                override fun createFromParcel(`in`: Parcel): `StartChangePhoneNumberArguments$$Parcelable`? {
                    return `StartChangePhoneNumberArguments$$Parcelable`(
                        read(
                            `in`, IdentityCollection()
                        )
                    )
                }

                override fun newArray(size: Int): Array<`StartChangePhoneNumberArguments$$Parcelable`?>? {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun write(
            arguments: StartChangePhoneNumberArguments?,
            out: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // -1 from getKey means not yet written; any other key stands in for the earlier full
            // copy.
            val id: Int = identityMap.getKey(arguments)
            if (id != -1) out.writeInt(id) else {
                out.writeInt(identityMap.put(arguments))
                // countryCode must come before phoneNumber, matching the order read pulls them
                // back.
                out.writeString(arguments!!.countryCode)
                out.writeString(arguments.phoneNumber)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, identityMap: IdentityCollection): StartChangePhoneNumberArguments? {
            val virtualCardId: Int = `in`.readInt()
            if (identityMap.containsKey(virtualCardId)) {
                // A reserved key marks an instance whose fields are still being read, so it cannot
                // be handed out.
                if (identityMap.isReserved(virtualCardId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(virtualCardId) as StartChangePhoneNumberArguments?
            }
            // Reserving first lets nested reads on the same map see this instance as in progress.
            val realCardId: Int = identityMap.reserve()
            var countryCode = `in`.readString()
            var phoneNumber = `in`.readString()
            var __product = StartChangePhoneNumberArguments(countryCode!!, phoneNumber!!)
            // The finished object is stored under both the reserved and the parcel key, so either
            // resolves to it.
            identityMap.put(realCardId, __product)
            identityMap.put(virtualCardId, __product)
            return __product
        }
    }
}
