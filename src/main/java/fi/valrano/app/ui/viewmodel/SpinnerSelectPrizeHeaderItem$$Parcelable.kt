/*
 * Writes a SpinnerSelectPrizeHeaderItem into an Android Parcel and rebuilds it from one. Each
 * writeToParcel or createFromParcel call uses a fresh IdentityCollection. Every instance is
 * preceded by an int key, and an instance that was already written is sent as its key alone. The
 * layout is the key, then id, title and text as strings, and they are read back in that order.
 */
package fi.valrano.app.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SpinnerSelectPrizeHeaderItem$$Parcelable` : Parcelable, ParcelWrapper<SpinnerSelectPrizeHeaderItem> {

    @JvmField
    var mItem: SpinnerSelectPrizeHeaderItem? = null

    constructor(item: SpinnerSelectPrizeHeaderItem?) {
        mItem = item
    }

    override
    fun getParcel(): SpinnerSelectPrizeHeaderItem? {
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
        @JvmField val CREATOR = object : Parcelable.Creator<`SpinnerSelectPrizeHeaderItem$$Parcelable`> {
            override
            fun createFromParcel(parcel: Parcel): `SpinnerSelectPrizeHeaderItem$$Parcelable` {
                return `SpinnerSelectPrizeHeaderItem$$Parcelable`(`SpinnerSelectPrizeHeaderItem$$Parcelable`.readFromParcel(parcel, IdentityCollection()))
            }

            override
            fun newArray(size: Int): Array<`SpinnerSelectPrizeHeaderItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): SpinnerSelectPrizeHeaderItem? {
            // This is the key that writeItem wrote; a key not seen before is followed by the three
            // strings.
            val nextId = parcel.readInt()
            // An instance already read from this parcel is reused
            if (identityMap.containsKey(nextId)) {
                // A key that is reserved but not yet filled means this item is still under
                // construction and refers back to itself.
                if (identityMap.isReserved(nextId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(nextId) as SpinnerSelectPrizeHeaderItem?
            }
            val reservation = identityMap.reserve()
            val id = parcel.readString()
            val title = parcel.readString()
            val text = parcel.readString()
            // id may be null; title and text are required by the constructor.
            val model = SpinnerSelectPrizeHeaderItem(id, title!!, text!!)
            identityMap.put(reservation, model)
            identityMap.put(nextId, model)
            return model
        }

        @JvmStatic
        fun writeItem(item: SpinnerSelectPrizeHeaderItem?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val nextId = identityMap.getKey(item)
            // A repeated item is written as its key only, and readFromParcel answers that key with
            // the stored instance.
            if (nextId != -1) {
                parcel.writeInt(nextId)
            } else {
                parcel.writeInt(identityMap.put(item))
                parcel.writeString(item!!.id)
                parcel.writeString(item.title)
                parcel.writeString(item.text)
            }
        }
    }
}
