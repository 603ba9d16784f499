/*
 * Writes a ClubIdentifierViewModel into an Android Parcel and rebuilds it from one, using a
 * Parceler identity scheme. Each instance is preceded by an int key from a shared
 * IdentityCollection, and an instance that was already written is sent as its key alone. The four
 * watched fields are handed to the WatchedString and WatchedBoolean wrappers together with that
 * same collection, so keys stay consistent across the whole parcel. Each of the four
 * ObservableField<String> values travels as a marker int, followed by the field's current string
 * when the marker is 1. readFromParcel must read in exactly the order writeItem writes.
 */
package fi.valrano.app.ui.viewmodel.clubidentifier

import android.os.Parcel
import android.os.Parcelable

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import fi.valrano.app.ui.viewmodel.`WatchedBoolean$$Parcelable`
import fi.valrano.app.ui.viewmodel.`WatchedString$$Parcelable`

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ClubIdentifierViewModel$$Parcelable` : Parcelable, ParcelWrapper<ClubIdentifierViewModel> {

    @JvmField
    var mItem: ClubIdentifierViewModel? = null

    constructor(item: ClubIdentifierViewModel?) {
        mItem = item
    }

    override
    fun getParcel(): ClubIdentifierViewModel? {
        return mItem
    }

    override
    fun writeToParcel(parcel: Parcel, flags: Int) {
        writeItem(mItem, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<`ClubIdentifierViewModel$$Parcelable`> {
            override
            fun createFromParcel(parcel: Parcel): `ClubIdentifierViewModel$$Parcelable` {
                return `ClubIdentifierViewModel$$Parcelable`(`ClubIdentifierViewModel$$Parcelable`.readFromParcel(parcel, IdentityCollection()))
            }

            override
            fun newArray(size: Int): Array<`ClubIdentifierViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): ClubIdentifierViewModel? {
            val nextId = parcel.readInt()
            // An instance already read from this parcel is reused
            if (identityMap.containsKey(nextId)) {
                // A reserved key with no instance yet means this model is still being read and
                // something inside it points back to it.
                if (identityMap.isReserved(nextId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(nextId) as ClubIdentifierViewModel?
            }
            // The slot is reserved before the nested reads, which receive the same identityMap, so
            // a loop back to this model is caught.
            val reservation = identityMap.reserve()
            // The order here mirrors writeItem: clubCode, validity, message, fetched,
            // isAuthenticated, then the four string fields.
            val clubCode = `WatchedString$$Parcelable`.read(parcel, identityMap)
            val validity = `WatchedBoolean$$Parcelable`.readFromParcel(parcel, identityMap)
            val message = `WatchedString$$Parcelable`.read(parcel, identityMap)
            val fetched = `WatchedBoolean$$Parcelable`.readFromParcel(parcel, identityMap)
            val isAuthenticated = parcel.readParcelable<Parcelable>(`ClubIdentifierViewModel$$Parcelable`::class.java.classLoader) as ObservableBoolean
            // A negative marker means the field was null
            val personName = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
            val clubInfo = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
            val clubCardNumber = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
            val personnelNumber = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
            val model = ClubIdentifierViewModel(clubCode!!, validity!!, message!!, fetched!!, isAuthenticated, personName!!, clubInfo!!, clubCardNumber!!, personnelNumber!!)
            // Stored under both keys so that later references by either key resolve to this same
            // model.
            identityMap.put(reservation, model)
            identityMap.put(nextId, model)
            return model
        }

        @JvmStatic
        fun writeItem(item: ClubIdentifierViewModel?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val nextId = identityMap.getKey(item)
            if (nextId != -1) {
                parcel.writeInt(nextId)
            } else {
                parcel.writeInt(identityMap.put(item))
                `WatchedString$$Parcelable`.write(item!!.clubCode, parcel, flags, identityMap)
                `WatchedBoolean$$Parcelable`.writeToParcelWith(item.validity, parcel, flags, identityMap)
                `WatchedString$$Parcelable`.write(item.message, parcel, flags, identityMap)
                `WatchedBoolean$$Parcelable`.writeToParcelWith(item.fetched, parcel, flags, identityMap)
                // Written with writeParcelable, so readFromParcel reads it back with
                // readParcelable and this class's class loader.
                parcel.writeParcelable(item.isAuthenticated, flags)
                // Only the current value is sent; the ObservableField object itself and its
                // listeners are not written.
                if (item.personName == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(item.personName.get())
                }
                if (item.clubInfo == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(item.clubInfo.get())
                }
                if (item.clubCardNumber == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(item.clubCardNumber.get())
                }
                if (item.personnelNumber == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(item.personnelNumber.get())
                }
            }
        }
    }
}
