/*
 * Hand-written Parceler-style Parcelable wrapper for RestaurantFilterBarViewModel. Each
 * writeToParcel and CREATOR call starts a fresh IdentityCollection. write emits an int id followed
 * by the expanded flag, the activated flag and the items list. readFromParcel consumes the same
 * sequence in the same order. An instance already seen in the same pass is written as its id
 * alone, and reading that id returns the instance built earlier.
 */
package fi.valrano.app.restaurants.filterbar

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableArrayList
import fi.valrano.app.filterbar.FilterBarServiceItemViewModel
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestaurantFilterBarViewModel$$Parcelable`(@JvmField var viewModel: RestaurantFilterBarViewModel): Parcelable,
    ParcelWrapper<RestaurantFilterBarViewModel> {
    override fun getParcel(): RestaurantFilterBarViewModel {
        return viewModel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(viewModel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`RestaurantFilterBarViewModel$$Parcelable`> {
            override fun createFromParcel(dest: Parcel): `RestaurantFilterBarViewModel$$Parcelable` {
                return `RestaurantFilterBarViewModel$$Parcelable`(readFromParcel(dest, IdentityCollection()))
            }
            
            override fun newArray(size: Int): Array<`RestaurantFilterBarViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(dest: Parcel, identityMap: IdentityCollection): RestaurantFilterBarViewModel {
            // The id always comes first, whether or not field data follows it.
            val id: Int = dest.readInt()
            // A known id means the fields were written only once, earlier in the parcel, so none
            // follow here.
            if (identityMap.containsKey(id)) {
                // A reserved but unfilled id means this instance is still being built further up
                // the call stack.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<Any>(id) as RestaurantFilterBarViewModel
            }
            // The slot is reserved before the fields are read so a nested reference to this
            // instance is detected as a loop.
            val identity = identityMap.reserve()
            // The reads follow write's order: expanded, activated, then items. Changing either
            // side alone misaligns the parcel.
            val model = RestaurantFilterBarViewModel(dest.readParcelable<ObservableBoolean>(`RestaurantFilterBarViewModel$$Parcelable`::class.java.classLoader) as ObservableBoolean,dest.readParcelable<ObservableBoolean>(`RestaurantFilterBarViewModel$$Parcelable`::class.java.classLoader) as ObservableBoolean,dest.readSerializable() as ObservableArrayList<FilterBarServiceItemViewModel>)
            identityMap.put(identity, model)
            // Registered under both the reserved key and the parcel id, so later references by id
            // resolve to this instance.
            identityMap.put(id, model)
            return model
        }
        
        @JvmStatic
        fun write(`object`: RestaurantFilterBarViewModel, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // -1 means this instance has not been written in this pass.
            val id = identityMap.getKey(`object`)
            if (id != -1) {
                dest.writeInt(id)
                return;
            }

            // put assigns the new id, which is written before the fields so the reader can
            // register it.
            dest.writeInt(identityMap.put(`object`))
            dest.writeParcelable(`object`.isExpanded, flags)
            dest.writeParcelable(`object`.activated, flags)
            dest.writeSerializable(`object`.items)
        }
    }

}
