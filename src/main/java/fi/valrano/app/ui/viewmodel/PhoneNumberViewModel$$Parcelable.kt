/*
 * Converts a PhoneNumberViewModel to and from an Android Parcel for the Parceler library, wrapping
 * the model as a Parcelable. writeToParcel and the CREATOR each start a fresh IdentityCollection
 * and hand off to the companion's write and read. Those two must handle fields in the same order:
 * identity, country code, change flag, allowed country codes, then number. The identity map is
 * passed on to the WatchedString and CountryCode helpers, so an object met twice in one parcel is
 * written once and read back as the same instance.
 */
package fi.valrano.app.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PhoneNumberViewModel$$Parcelable` : Parcelable, ParcelWrapper<PhoneNumberViewModel> {
    internal var model: PhoneNumberViewModel

    constructor(model: PhoneNumberViewModel) {
        this.model = model
    }

    override fun getParcel(): PhoneNumberViewModel {
        return model
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection here means identities are shared only within this one top-level
        // write, matching the fresh map the CREATOR uses on read.
        write(model, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`PhoneNumberViewModel$$Parcelable`> =
            object : Parcelable.Creator<`PhoneNumberViewModel$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `PhoneNumberViewModel$$Parcelable` {
                    return `PhoneNumberViewModel$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`PhoneNumberViewModel$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): PhoneNumberViewModel {
            // The first int is the identity the writer assigned; a known identity means the writer
            // emitted only this int for a repeated instance.
            val identity = parcel.readInt()
            // Instances already read from this parcel are shared by their identity
            if (identityMap.containsKey(identity)) {
                // A reserved but unfilled identity belongs to an object still being built further
                // up the stack, so it cannot be returned.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as PhoneNumberViewModel
            }
            // The slot is reserved before child fields are read, so a nested reference back to
            // this model is caught as a loop rather than read twice.
            val reservation = identityMap.reserve()
            val countryCode = `WatchedString$$Parcelable`.read(parcel, identityMap)
            // Booleans travel as ints; only 1 reads as true, and any other value reads as false.
            val allowPhoneCountryCodeChange = parcel.readInt() == 1
            val hasAllowedCountryCodes = parcel.readInt()
            var allowedCountryCodes: ObservableField<List<PhoneNumberViewModel.CountryCode>>? = null
            // A negative flag means the writer saw no ObservableField; otherwise a second int
            // gives the list size, or -1 for a null list. For example, two allowed codes arrive as
            // 1, 2 and then two CountryCode records.
            if (hasAllowedCountryCodes >= 0) {
                val allowedCountryCodesList: ArrayList<PhoneNumberViewModel.CountryCode>?
                val hasAllowedCountryCodesList = parcel.readInt()
                if (hasAllowedCountryCodesList < 0) {
                    allowedCountryCodesList = null
                } else {
                    allowedCountryCodesList = ArrayList<PhoneNumberViewModel.CountryCode>(hasAllowedCountryCodesList)
                    for (i in 0 until hasAllowedCountryCodesList) {
                        allowedCountryCodesList.add(`PhoneNumberViewModel$CountryCode$$Parcelable`.read(parcel, identityMap))
                    }
                }
                allowedCountryCodes = ObservableField<List<PhoneNumberViewModel.CountryCode>>(allowedCountryCodesList)
            }
            val number = `WatchedString$$Parcelable`.read(parcel, identityMap)
            val model = PhoneNumberViewModel(countryCode, allowPhoneCountryCodeChange, allowedCountryCodes!!, number)
            // The finished model is registered under both the reservation and the written
            // identity, so later references in this parcel resolve to it.
            identityMap.put(reservation, model)
            identityMap.put(identity, model)
            return model
        }

        @JvmStatic
        fun write(model: PhoneNumberViewModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // -1 from getKey means this model has not been written yet in the current operation;
            // otherwise only its identity is written, and read returns the earlier instance.
            val identity = identityMap.getKey(model)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(model))
                `WatchedString$$Parcelable`.write(model.countryCode, parcel, flags, identityMap)
                parcel.writeInt(if (model.allowPhoneCountryCodeChange) 1 else 0)
                val allowedCountryCodes = model.allowedCountryCodes
                if (allowedCountryCodes == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    val allowedCountryCodesList = allowedCountryCodes.get()
                    if (allowedCountryCodesList == null) {
                        parcel.writeInt(-1)
                    } else {
                        parcel.writeInt(allowedCountryCodesList.size)
                        for (countryCode in allowedCountryCodesList) {
                            `PhoneNumberViewModel$CountryCode$$Parcelable`.write(countryCode, parcel, flags, identityMap)
                        }
                    }
                }
                // The number is written last, matching the last WatchedString read before the
                // constructor call.
                `WatchedString$$Parcelable`.write(model.number, parcel, flags, identityMap)
            }
        }
    }
}
