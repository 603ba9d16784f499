/*
 * Parcels the title-only list row model with the same identity scheme as the other wrappers.
 * writeViewModel writes an identity int and, for a model new to this pass, the title as a marker
 * int plus a string. readFromParcel reads in the same order and caches the rebuilt model by id.
 */
package fi.valrano.app.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `FavouriteOrderListDummyViewModel$$Parcelable`(
    var viewModel: FavouriteOrderListDummyViewModel
) : ParcelWrapper<FavouriteOrderListDummyViewModel>, Parcelable
{
    override fun getParcel(): FavouriteOrderListDummyViewModel = viewModel

    override fun describeContents(): Int = 0

    // Each top-level write gets its own IdentityCollection, so ids have meaning only within this
    // parcel.
    override fun writeToParcel(dest: android.os.Parcel, flags: Int)
    {
        val model = viewModel
        val identityMap = IdentityCollection()
        writeViewModel(model, dest, flags, identityMap)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`FavouriteOrderListDummyViewModel$$Parcelable`> = object : Parcelable.Creator<`FavouriteOrderListDummyViewModel$$Parcelable`>
        {
            override fun createFromParcel(source: android.os.Parcel?): `FavouriteOrderListDummyViewModel$$Parcelable`
            {
                val identityMap = IdentityCollection()
                return `FavouriteOrderListDummyViewModel$$Parcelable`(readFromParcel(source, identityMap))
            }

            override fun newArray(size: Int): Array<`FavouriteOrderListDummyViewModel$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun readFromParcel(parcel: android.os.Parcel?, identityMap: IdentityCollection): FavouriteOrderListDummyViewModel
        {
            // An id already present points to a model rebuilt earlier in this read. An id that is
            // still reserved means a reference back into an unfinished model, and that is
            // rejected.
            val id = parcel!!.readInt()
            if (identityMap.containsKey(id))
            {
                if (identityMap.isReserved(id))
                {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(id)
            }
            val newId = identityMap.reserve()

            // A marker below zero stands for a null title: -1 leaves title null, while 1 is
            // followed by the title string, which goes into a new ObservableField.
            var title : ObservableField<String>?
            if (parcel.readInt() < 0)
            {
                title = null
            }
            else
            {
                title = ObservableField(parcel.readString())
            }


            val model = FavouriteOrderListDummyViewModel(
                title!!
            )

            identityMap.put(newId, model)
            identityMap.put(id, model)
            return model
        }

        @JvmStatic
        fun writeViewModel(model: FavouriteOrderListDummyViewModel, dest: Parcel?, flags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(model)
            if (id != -1) {
                dest!!.writeInt(id)
            } else {
                // put registers the model and returns its id, which is written as the first int so
                // that readFromParcel can key the rebuilt copy by it.
                dest!!.writeInt(identityMap.put(model))

                if (model.title == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeString(model.title!!.get())
                }
            }
        }
    }
}
