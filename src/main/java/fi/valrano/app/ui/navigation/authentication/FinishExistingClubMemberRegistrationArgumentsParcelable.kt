/*
 * Moves a FinishExistingClubMemberRegistrationArguments through an Android Parcel using Parceler
 * identity tracking. writeToParcel and CREATOR.createFromParcel each create a fresh
 * IdentityCollection and pass it to the companion write and read. The stream holds an int identity
 * key and, the first time an instance appears, two strings in a fixed order that both methods must
 * keep. A repeated instance is written as its key alone and resolves to the object already
 * rebuilt.
 */
package fi.valrano.app.ui.navigation.authentication

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `FinishExistingClubMemberRegistrationArguments$$Parcelable`(
        var arguments: FinishExistingClubMemberRegistrationArguments
    ) : Parcelable, ParcelWrapper<FinishExistingClubMemberRegistrationArguments> {

        override fun getParcel(): FinishExistingClubMemberRegistrationArguments? {
            return arguments
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            write(arguments, dest, flags, IdentityCollection())
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<`FinishExistingClubMemberRegistrationArguments$$Parcelable`> = object : Parcelable.Creator<`FinishExistingClubMemberRegistrationArguments$$Parcelable`> {
                override fun createFromParcel(source: Parcel?): `FinishExistingClubMemberRegistrationArguments$$Parcelable`? {
                    return `FinishExistingClubMemberRegistrationArguments$$Parcelable`(read(source!!, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`FinishExistingClubMemberRegistrationArguments$$Parcelable`?>? {
                    return arrayOfNulls(size)
                }
            }

            @JvmStatic
            fun read(dest: Parcel, identityMap: IdentityCollection): FinishExistingClubMemberRegistrationArguments {
                val identityKey = dest.readInt()
                if (identityMap.containsKey(identityKey)) {
                    // A key that is still reserved means a cycle back to an object whose fields
                    // are still being read, and that cannot be resolved.
                    if (identityMap.isReserved(identityKey)) {
                        throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                    } else {
                        return identityMap.get(identityKey) as FinishExistingClubMemberRegistrationArguments
                    }
                } else {
                    val reservation = identityMap.reserve()
                    val registrationId = dest.readString()!!
                    // Both strings are asserted non-null, so a parcel holding null here throws.
                    val phoneNumber = dest.readString()!!
                    val instance = FinishExistingClubMemberRegistrationArguments(registrationId, phoneNumber)
                        // The rebuilt instance replaces the reservation and is also stored under
                        // the key read from the parcel, so later references to it resolve.
                        identityMap.put(reservation, instance)
                    identityMap.put(identityKey, instance)
                    return instance
                }
            }

            @JvmStatic
            fun write(arguments: FinishExistingClubMemberRegistrationArguments, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
                val existingIdentity = identityMap.getKey(arguments)
                if ((existingIdentity != -1)) {
                    dest.writeInt(existingIdentity)
                } else {
                    dest.writeInt(identityMap.put(arguments))
                    // title and subtitle return registrationId and phoneNumber, so they fill the
                    // same two slots that read consumes.
                    dest.writeString(arguments.title)
                    dest.writeString(arguments.subtitle)
                }
            }
        }
    }
