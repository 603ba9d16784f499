/*
 * Carries a ContinueRegisterWithCardArguments through an Android Parcel using Parceler identity
 * tracking. writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection and
 * pass it to the companion write and read. Both begin with an int identity key and then handle the
 * fields in one fixed order, so a change to one method must be made in the other too. An instance
 * already recorded in the collection is written as its key alone and read back as that same
 * object.
 */
package fi.valrano.app.ui.navigation.authentication

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ContinueRegisterWithCardArguments$$Parcelable`(
        var arguments: ContinueRegisterWithCardArguments
    ) : Parcelable, ParcelWrapper<ContinueRegisterWithCardArguments> {

        override fun getParcel(): ContinueRegisterWithCardArguments? {
            return arguments
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            write(arguments, dest, flags, IdentityCollection())
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<`ContinueRegisterWithCardArguments$$Parcelable`> = object : Parcelable.Creator<`ContinueRegisterWithCardArguments$$Parcelable`> {
                override fun createFromParcel(source: Parcel?): `ContinueRegisterWithCardArguments$$Parcelable`? {
                    // The non-null assertion turns a null source into a NullPointerException
                    // before any reading happens.
                    return `ContinueRegisterWithCardArguments$$Parcelable`(read(source!!, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`ContinueRegisterWithCardArguments$$Parcelable`?>? {
                    return arrayOfNulls(size)
                }
            }

            @JvmStatic
            fun read(dest: Parcel, identityMap: IdentityCollection): ContinueRegisterWithCardArguments {
                val identityKey = dest.readInt()
                if (identityMap.containsKey(identityKey)) {
                    // A reserved key belongs to an object that is still being built higher up in
                    // this same read, so it cannot be returned yet.
                    if (identityMap.isReserved(identityKey)) {
                        throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                    } else {
                        return identityMap.get(identityKey) as ContinueRegisterWithCardArguments
                    }
                } else {
                    // Reserving first marks the object as under construction while its fields are
                    // read.
                    val reservation = identityMap.reserve()
                    val registrationId = dest.readString()!!
                    // The first int is a presence flag: -1 gives null and nothing more is read,
                    // while 1 followed by 358 gives 358.
                    val phoneCountryCode = if ((dest.readInt() < 0)) null else dest.readInt()
                    val countryCode = dest.readString()!!
                    val instance = ContinueRegisterWithCardArguments(registrationId, phoneCountryCode, countryCode)
                        identityMap.put(reservation, instance)
                    identityMap.put(identityKey, instance)
                    return instance
                }
            }

            @JvmStatic
            fun write(arguments: ContinueRegisterWithCardArguments, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
                // -1 means this instance has not yet been written with this collection.
                val existingIdentity = identityMap.getKey(arguments)
                if ((existingIdentity != -1)) {
                    dest.writeInt(existingIdentity)
                } else {
                    dest.writeInt(identityMap.put(arguments))
                    dest.writeString(arguments.registrationId)
                    if ((arguments.phoneCountryCode == null)) {
                        dest.writeInt(-1)
                    } else {
                        dest.writeInt(1)
                        dest.writeInt(arguments.phoneCountryCode)
                    }
                    dest.writeString(arguments.countryCode)
                }
            }
        }
    }
