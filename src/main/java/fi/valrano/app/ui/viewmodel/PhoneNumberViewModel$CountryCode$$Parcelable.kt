/*
 * Serializes PhoneNumberViewModel.CountryCode for Parceler as an identity int followed by its two
 * strings, reusing any instance already written or read under the same identity. The
 * PhoneNumberViewModel wrapper calls the companion read and write directly with its shared
 * IdentityCollection. writeToParcel and the CREATOR start a new collection for standalone use.
 */
package fi.valrano.app.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PhoneNumberViewModel$CountryCode$$Parcelable` : Parcelable, ParcelWrapper<PhoneNumberViewModel.CountryCode> {
    internal var model: PhoneNumberViewModel.CountryCode

    constructor(model: PhoneNumberViewModel.CountryCode) {
        this.model = model
    }

    override fun getParcel(): PhoneNumberViewModel.CountryCode {
        return model
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(model, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`PhoneNumberViewModel$CountryCode$$Parcelable`> =
            object : Parcelable.Creator<`PhoneNumberViewModel$CountryCode$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `PhoneNumberViewModel$CountryCode$$Parcelable` {
                    return `PhoneNumberViewModel$CountryCode$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`PhoneNumberViewModel$CountryCode$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): PhoneNumberViewModel.CountryCode {
            // The identity is read first; a known identity returns the shared instance without
            // consuming any strings, since write emitted only the int.
            val identity = parcel.readInt()
            // Instances already read from this parcel are shared by their identity
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as PhoneNumberViewModel.CountryCode
            }
            // The reservation marks this identity as under construction until the model is stored.
            val reservation = identityMap.reserve()
            // Read order must match write: countryCode first, then phoneNumberCountryCode.
            val countryCode = parcel.readString()
            val phoneNumberCountryCode = parcel.readString()
            val model = PhoneNumberViewModel.CountryCode(countryCode!!, phoneNumberCountryCode!!)
            identityMap.put(reservation, model)
            identityMap.put(identity, model)
            return model
        }

        @JvmStatic
        fun write(model: PhoneNumberViewModel.CountryCode, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A repeated CountryCode, for example the same instance listed twice in
            // allowedCountryCodes, is written the second time as just its identity.
            val identity = identityMap.getKey(model)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(model))
                parcel.writeString(model.countryCode)
                parcel.writeString(model.phoneNumberCountryCode)
            }
        }
    }
}
