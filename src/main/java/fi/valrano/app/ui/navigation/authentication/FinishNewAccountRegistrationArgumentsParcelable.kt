/*
 * Moves a FinishNewAccountRegistrationArguments through an Android Parcel using Parceler identity
 * tracking. writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection and
 * pass it to the companion write and read. After an int identity key, a new instance adds five
 * strings, two booleans stored as ints, a serialized birth date and a final string, in an order
 * that read and write must keep identical. A repeated instance is written as its key alone and
 * read back as the object already rebuilt.
 */
package fi.valrano.app.ui.navigation.authentication

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.LocalDate
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `FinishNewAccountRegistrationArguments$$Parcelable`(
        var arguments: FinishNewAccountRegistrationArguments
    ) : Parcelable, ParcelWrapper<FinishNewAccountRegistrationArguments> {

        override fun getParcel(): FinishNewAccountRegistrationArguments? {
            return arguments
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            write(arguments, dest, flags, IdentityCollection())
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<`FinishNewAccountRegistrationArguments$$Parcelable`> = object : Parcelable.Creator<`FinishNewAccountRegistrationArguments$$Parcelable`> {
                override fun createFromParcel(source: Parcel?): `FinishNewAccountRegistrationArguments$$Parcelable`? {
                    return `FinishNewAccountRegistrationArguments$$Parcelable`(read(source!!, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`FinishNewAccountRegistrationArguments$$Parcelable`?>? {
                    return arrayOfNulls(size)
                }
            }

            @JvmStatic
            fun read(dest: Parcel, identityMap: IdentityCollection): FinishNewAccountRegistrationArguments {
                val identityKey = dest.readInt()
                if (identityMap.containsKey(identityKey)) {
                    // A reserved key means this object is still being assembled further up in the
                    // same read, so a cycle has been found.
                    if (identityMap.isReserved(identityKey)) {
                        throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                    } else {
                        return identityMap.get(identityKey) as FinishNewAccountRegistrationArguments
                    }
                } else {
                    // The reservation marks the object as in progress until its fields are read
                    // and it is stored.
                    val reservation = identityMap.reserve()
                    val registrationId = dest.readString()!!
                    val phoneNumber = dest.readString()!!
                    // Only the value 1 reads as true; 0 or any other int gives false.
                    val emailAdvertisement = (if ((dest.readInt() == 1)) true else false)
                    val phoneAdvertisement = (if ((dest.readInt() == 1)) true else false)
                    val firstName = dest.readString()!!
                    val lastName = dest.readString()!!
                    // The nullable cast lets a missing birth date come back as null; the email
                    // string follows it.
                    val birthDate = dest.readSerializable() as LocalDate?
                    val email = dest.readString()!!
                    val instance = FinishNewAccountRegistrationArguments(registrationId, phoneNumber, emailAdvertisement, phoneAdvertisement, firstName, lastName, birthDate, email)
                    identityMap.put(reservation, instance)
                    identityMap.put(identityKey, instance)
                    return instance
                }
            }

            @JvmStatic
            fun write(arguments: FinishNewAccountRegistrationArguments, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
                // -1 marks an instance that has not yet been written with this collection.
                val existingIdentity = identityMap.getKey(arguments)
                if ((existingIdentity != -1)) {
                    dest.writeInt(existingIdentity)
                } else {
                    dest.writeInt(identityMap.put(arguments))
                    // title and subtitle return registrationId and phoneNumber, matching the first
                    // two strings that read expects.
                    dest.writeString(arguments.title)
                    dest.writeString(arguments.subtitle)
                    dest.writeInt((if (arguments.emailAdvertisement) 1 else 0))
                    dest.writeInt((if (arguments.phoneAdvertisement) 1 else 0))
                    dest.writeString(arguments.firstName)
                    dest.writeString(arguments.lastName)
                    // Java serialization carries the Joda LocalDate, including the null case.
                    dest.writeSerializable(arguments.birthDate)
                    dest.writeString(arguments.email)
                }
            }
        }
    }
