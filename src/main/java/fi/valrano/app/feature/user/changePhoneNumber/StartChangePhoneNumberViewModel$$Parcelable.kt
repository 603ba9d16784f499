/*
 * Wraps a StartChangePhoneNumberViewModel so Android can pass it through a Parcel, using
 * Parceler's IdentityCollection to keep shared references intact. Writing gives each view model an
 * integer handle. The first time an instance is written, its handle is followed by the nested
 * phone number view model and then the canContinue flag; a repeat instance writes only its handle.
 * Reading mirrors this: it reads the handle, then either returns the instance already built or
 * reads the fields in the same order and builds a new one. The two methods must keep the same
 * field order.
 */
package fi.valrano.app.feature.user.changePhoneNumber

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import fi.valrano.app.ui.viewmodel.`PhoneNumberViewModel$$Parcelable`
import org.parceler.ParcelWrapper
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException

class `StartChangePhoneNumberViewModel$$Parcelable`(var viewModel: StartChangePhoneNumberViewModel?) : Parcelable, ParcelWrapper<StartChangePhoneNumberViewModel> {

    override fun getParcel(): StartChangePhoneNumberViewModel? {
        return viewModel
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val identityMap = IdentityCollection()
        // A new IdentityCollection per top-level write scopes handles to this parcel; the wrapped
        // view model must be non-null here.
        writeViewModelToParcel(viewModel!!, dest, flags, identityMap)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`StartChangePhoneNumberViewModel$$Parcelable`> = object : Parcelable.Creator<`StartChangePhoneNumberViewModel$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `StartChangePhoneNumberViewModel$$Parcelable` {
                return `StartChangePhoneNumberViewModel$$Parcelable`(readViewModelFromParcel(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`StartChangePhoneNumberViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readViewModelFromParcel(source: Parcel, identityMap: IdentityCollection): StartChangePhoneNumberViewModel {
            val handle = source.readInt()
            if (identityMap.containsKey(handle)) {
                // A reserved handle means this instance is still being built, so the parcel refers
                // back to it before construction finished and no instance can be returned.
                if (identityMap.isReserved(handle))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")

                return identityMap.get<StartChangePhoneNumberViewModel>(handle) as StartChangePhoneNumberViewModel
            }

            // The slot is reserved before reading nested fields so that a reference back to this
            // object is caught by the check above.
            val mappingHandle = identityMap.reserve()
            // read
            val phoneNumberViewModel = `PhoneNumberViewModel$$Parcelable`.read(source, identityMap)
            // Must follow the phone number read, matching the write order in
            // writeViewModelToParcel.
            val canContinue = source.readParcelable<ObservableBoolean>(`StartChangePhoneNumberViewModel$$Parcelable`::class.java.classLoader) as ObservableBoolean
            // create
            val profile = StartChangePhoneNumberViewModel(phoneNumberViewModel, canContinue)

            // map
            identityMap.put(mappingHandle, profile)
            // Registered under both the reserved slot and the handle read from the parcel, so
            // later occurrences of that handle resolve to this same instance.
            identityMap.put(handle, profile)

            return profile
        }

        /** Write [viewModel] to [dest] */
        @JvmStatic
        fun writeViewModelToParcel(viewModel: StartChangePhoneNumberViewModel, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // pre-write
            val handle = identityMap.getKey(viewModel)
            // A handle other than -1 means this instance was already written to the parcel, so
            // only its handle goes out.
            if(handle != -1){
                dest.writeInt(handle)
                return
            }
            // The new handle is written before the fields, matching the readInt that starts
            // readViewModelFromParcel.
            identityMap.put(viewModel).also { dest.writeInt(it) }

            // write
            `PhoneNumberViewModel$$Parcelable`.write(viewModel.phoneNumberViewModel, dest, flags, identityMap)
            dest.writeParcelable(viewModel.canContinue, flags)
        }
    }
}
