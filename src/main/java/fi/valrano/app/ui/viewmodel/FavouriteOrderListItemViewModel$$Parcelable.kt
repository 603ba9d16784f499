/*
 * Parcels a favourite-order item row: the id string, three observable strings with null markers,
 * then the availability flag as a nested Parcelable, all preceded by an identity int from an
 * IdentityCollection made for each pass. writeToParcel and the CREATOR start new maps and hand off
 * to writeViewModel and readFromParcel, which must keep the same field order. A model reached
 * twice within one pass is written the second time as its id alone.
 */
package fi.valrano.app.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `FavouriteOrderListItemViewModel$$Parcelable`(
    var viewModel: FavouriteOrderListItemViewModel
) : ParcelWrapper<FavouriteOrderListItemViewModel>, Parcelable
{
    override fun getParcel(): FavouriteOrderListItemViewModel = viewModel

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int)
    {
        val model = viewModel
        val identityMap = IdentityCollection()
        writeViewModel(model, dest, flags, identityMap)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`FavouriteOrderListItemViewModel$$Parcelable`> = object : Parcelable.Creator<`FavouriteOrderListItemViewModel$$Parcelable`>
        {
            override fun createFromParcel(source: android.os.Parcel?): `FavouriteOrderListItemViewModel$$Parcelable`
            {
                val identityMap = IdentityCollection()
                return `FavouriteOrderListItemViewModel$$Parcelable`(readFromParcel(source, identityMap))
            }

            override fun newArray(size: Int): Array<`FavouriteOrderListItemViewModel$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun readFromParcel(parcel: android.os.Parcel?, identityMap: IdentityCollection): FavouriteOrderListItemViewModel
        {
            // Returns the cached instance when this id was already rebuilt in the same read. An id
            // that is reserved but not yet filled is an instance loop and throws.
            val id = parcel!!.readInt()
            if (identityMap.containsKey(id))
            {
                if (identityMap.isReserved(id))
                {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(id)
            }
            // The id is reserved before the fields are read, marking this model as under
            // construction.
            val newId = identityMap.reserve()

            // This is read first because writeViewModel writes model.id before the name.
            val itemId = parcel.readString()

            // The marker int is -1 for null; otherwise the string follows. A price of "4,90"
            // arrives as 1 then "4,90" and becomes a new ObservableField holding it. A field that
            // exists but holds null still gets marker 1 and a null string, and is read back as a
            // field holding null.
            var name : ObservableField<String>?
            if (parcel.readInt() < 0)
            {
                name = null
            }
            else
            {
                name = ObservableField(parcel.readString())
            }

            var description : ObservableField<String>?
            if (parcel.readInt() < 0)
            {
                description = null
            }
            else
            {
                description = ObservableField(parcel.readString())
            }

            var price : ObservableField<String>?
            if (parcel.readInt() < 0)
            {
                price = null
            }
            else
            {
                price = ObservableField(parcel.readString())
            }

            // This is the flag written from availability, and it is restored here as isSelected.
            val isSelected = parcel.readParcelable<Parcelable>(`FavouriteOrderListItemViewModel$$Parcelable`::class.java.classLoader) as ObservableBoolean


            val model = FavouriteOrderListItemViewModel(
                itemId!!,
                name!!,
                description!!,
                price!!,
                isSelected
            )

            // Recording both ids lets later references to this instance resolve without reading
            // its fields again.
            identityMap.put(newId, model)
            identityMap.put(id, model)
            return model
        }

        @JvmStatic
        fun writeViewModel(model: FavouriteOrderListItemViewModel, dest: Parcel?, flags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(model)
            if (id != -1) {
                dest!!.writeInt(id)
            } else {
                dest!!.writeInt(identityMap.put(model))

                dest.writeString(model.id)

                if (model.name == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeString(model.name!!.get())
                }

                if (model.description == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeString(model.description!!.get())
                }

                if (model.price == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeString(model.price!!.get())
                }

                // availability returns isSelected, so the selection flag is what gets parcelled
                // here.
                dest.writeParcelable(model.availability, flags)
            }
        }
    }
}
