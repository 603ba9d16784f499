/*
 * Moves a FinishLoginWithSMSArguments through an Android Parcel using Parceler identity tracking,
 * and each top-level write or read starts its own IdentityCollection. The stream is an int
 * identity key and then, the first time an instance appears, the phone number string, the date
 * through Java serialization and the flag as an int. Read and write must keep this order the same.
 * An instance already in the collection is written as its key alone and resolves to the earlier
 * object.
 */
package fi.valrano.app.ui.navigation.authentication

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.LocalDate
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `FinishLoginWithSMSArguments$$Parcelable`(
        var arguments: FinishLoginWithSMSArguments
    ) : Parcelable, ParcelWrapper<FinishLoginWithSMSArguments> {

        override fun getParcel(): FinishLoginWithSMSArguments? {
            return arguments
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            write(arguments, dest, flags, IdentityCollection())
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<`FinishLoginWithSMSArguments$$Parcelable`> = object : Parcelable.Creator<`FinishLoginWithSMSArguments$$Parcelable`> {
                override fun createFromParcel(source: Parcel?): `FinishLoginWithSMSArguments$$Parcelable`? {
                    return `FinishLoginWithSMSArguments$$Parcelable`(read(source!!, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`FinishLoginWithSMSArguments$$Parcelable`?>? {
                    return arrayOfNulls(size)
                }
            }

            @JvmStatic
            fun read(dest: Parcel, identityMap: IdentityCollection): FinishLoginWithSMSArguments {
                val identityKey = dest.readInt()
                if (identityMap.containsKey(identityKey)) {
                    // A reserved key points at an object still under construction in this read, so
                    // there is no finished object to return.
                    if (identityMap.isReserved(identityKey)) {
                        throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                    } else {
                        return identityMap.get(identityKey) as FinishLoginWithSMSArguments
                    }
                } else {
                    val reservation = identityMap.reserve()
                    val phoneNumber = dest.readString()!!
                    // The cast accepts null, so a missing registration date comes back as null.
                    val deviceRegistrationDate = dest.readSerializable() as LocalDate?
                    val namesRequired = (if ((dest.readInt() == 1)) true else false)
                    val instance = FinishLoginWithSMSArguments(phoneNumber, deviceRegistrationDate, namesRequired)
                    // Storing the instance under both the reservation and the parcel key clears
                    // the in-progress mark and lets later references find it.
                    identityMap.put(reservation, instance)
                    identityMap.put(identityKey, instance)
                    return instance
                }
            }

            @JvmStatic
            fun write(arguments: FinishLoginWithSMSArguments, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
                // A key other than -1 means this instance was already written with this
                // collection.
                val existingIdentity = identityMap.getKey(arguments)
                if ((existingIdentity != -1)) {
                    dest.writeInt(existingIdentity)
                } else {
                    dest.writeInt(identityMap.put(arguments))
                    dest.writeString(arguments.phoneNumber)
                    dest.writeSerializable(arguments.deviceRegistrationDate)
                    // The flag is stored as 1 or 0; read treats only 1 as true, so any other value
                    // becomes false.
                    dest.writeInt((if (arguments.namesRequired) 1 else 0))
                }
            }
        }
    }
