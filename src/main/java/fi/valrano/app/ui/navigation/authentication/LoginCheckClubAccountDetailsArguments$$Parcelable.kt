/*
 * Flattens a LoginCheckClubAccountDetailsArguments into an Android Parcel and rebuilds it, so the
 * value can go wherever a Parcelable is accepted. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and pass it to writeFields or readFromParcel, which other wrappers can also
 * call directly with a shared collection. Every object is preceded by an integer handle, and a
 * handle already seen stands in for the whole object. A Parcel carries no field names, so
 * readFromParcel must consume values in exactly the order writeFields emits them; adding or moving
 * a field means changing both.
 */
package fi.valrano.app.ui.navigation.authentication

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.LocalDate
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the possibly null wrapped value, which getParcel hands back unchanged.
 */
public open class `LoginCheckClubAccountDetailsArguments$$Parcelable` (
        public var arguments: LoginCheckClubAccountDetailsArguments?
                )
            : Parcelable, ParcelWrapper<LoginCheckClubAccountDetailsArguments> {

        override fun getParcel(): LoginCheckClubAccountDetailsArguments?{
            return arguments
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeFields(arguments, parcel, flags, IdentityCollection())
    }

    companion object {
  @JvmField
        val CREATOR: Parcelable.Creator<`LoginCheckClubAccountDetailsArguments$$Parcelable`> = object: Parcelable.Creator<`LoginCheckClubAccountDetailsArguments$$Parcelable`> {
    override fun newArray(size: Int): Array<`LoginCheckClubAccountDetailsArguments$$Parcelable`?>{
      return arrayOfNulls<`LoginCheckClubAccountDetailsArguments$$Parcelable`?>(size);
    }

    override public fun createFromParcel(parcel: Parcel): `LoginCheckClubAccountDetailsArguments$$Parcelable` {
      return `LoginCheckClubAccountDetailsArguments$$Parcelable`(readFromParcel(parcel, IdentityCollection()));
    }
  }
    @JvmStatic
    fun writeFields(arguments: LoginCheckClubAccountDetailsArguments?, parcel: Parcel, flags : Int, identityMap: IdentityCollection) {
    
            // getKey gives -1 when this instance has not been written yet; put then registers it
            // and its new key is written, so any later reference to the same instance is written
            // as that key alone, without its fields.
            var handle: Int = identityMap.getKey(arguments);
            if (handle != -1) {
                parcel.writeInt(handle);
            } else {
                parcel.writeInt(identityMap.put(arguments));
                parcel.writeString(arguments!!.registrationId)
// Nullable numbers and booleans are preceded by a marker, -1 for null and 1 for present; for
// example phoneCountryCode 44 writes 1 then 44, while null writes only -1.
if (arguments.phoneCountryCode == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(1)

                parcel.writeInt(arguments.phoneCountryCode)
        }
                parcel.writeString(arguments.firstName)
                parcel.writeString(arguments.lastName)
                parcel.writeString(arguments.countryCode)
                parcel.writeString(arguments.email)
if (arguments.emailAdvertisement == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(1)

                // After the marker a Boolean becomes 1 or 0, so true writes 1,1, false writes 1,0
                // and null writes -1.
                parcel.writeInt(if (arguments.emailAdvertisement!!) 1 else 0)
        }
if (arguments.phoneAdvertisement == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(1)

                parcel.writeInt(if (arguments.phoneAdvertisement!!) 1 else 0)
        }
// birthDate goes through Java serialization, which relies on Joda LocalDate being Serializable; a
// null is written and read back as null.
parcel.writeSerializable(arguments.birthDate)
                parcel.writeString(arguments.phoneNumber)
            }
        }

    @JvmStatic
    fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): LoginCheckClubAccountDetailsArguments? {
        var handle: Int = parcel.readInt();
        // A known handle refers to an instance rebuilt earlier in this same read and is returned
        // as is; a reserved handle means that instance is still being built, so there is nothing
        // to return and reading stops with an exception.
        if (identityMap.containsKey(handle)) {
            if (identityMap.isReserved(handle)) {
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }

            return identityMap.get(handle) as LoginCheckClubAccountDetailsArguments?;
        }

        var tempArguments: LoginCheckClubAccountDetailsArguments;

        // The reservation marks this object as under construction until all fields are read and
        // the constructor has run.
        val reservation: Int = identityMap.reserve();
                        var registrationIdTemp : String 
                        
                            // The !! matches the non-null constructor parameter; a null string at
                            // this position would throw a NullPointerException.
                            registrationIdTemp = parcel.readString()!!
                        

                        // Any negative marker means null; otherwise the value follows in the next
                        // int.
                        var phoneCountryCodeTemp : Int? 
                        if (parcel.readInt() < 0) {
            phoneCountryCodeTemp = null
        } else {
            
                phoneCountryCodeTemp = parcel.readInt()
        }

                        var firstNameTemp : String 
                        
                            firstNameTemp = parcel.readString()!!
                        

                        var lastNameTemp : String 
                        
                            lastNameTemp = parcel.readString()!!
                        

                        var countryCodeTemp : String 
                        
                            countryCodeTemp = parcel.readString()!!
                        

                        var emailTemp : String? 
                        
                            emailTemp = parcel.readString()
                        

                        var emailAdvertisementTemp : Boolean? 
                        if (parcel.readInt() < 0) {
            emailAdvertisementTemp = null
        } else {
            
                // Only 1 reads back as true, mirroring the 1/0 encoding used by writeFields.
                emailAdvertisementTemp = parcel.readInt() == 1
        }

                        var phoneAdvertisementTemp : Boolean? 
                        if (parcel.readInt() < 0) {
            phoneAdvertisementTemp = null
        } else {
            
                phoneAdvertisementTemp = parcel.readInt() == 1
        }

                        var birthDateTemp : LocalDate? 
                        
                            birthDateTemp = parcel.readSerializable() as LocalDate?
                        

                        var phoneNumberTemp : String 
                        
                            phoneNumberTemp = parcel.readString()!!
                        

        // Invoke the constructor to create the resulting object.
        tempArguments =  LoginCheckClubAccountDetailsArguments(registrationIdTemp, phoneCountryCodeTemp, firstNameTemp, lastNameTemp, countryCodeTemp, emailTemp, emailAdvertisementTemp, phoneAdvertisementTemp, birthDateTemp, phoneNumberTemp )


        // Register the object under its reservation and under the identity read from the parcel.
        identityMap.put(reservation, tempArguments);
        identityMap.put(handle, tempArguments)

        return tempArguments
    }


    }
}
