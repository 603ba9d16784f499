/*
 * Turns a coupon prize view model into an Android Parcel and builds it back, using Parceler's
 * IdentityCollection so that an instance already written in one pass is written again only as its
 * id. writeToParcel and the CREATOR each start a new identity map and hand off to writeViewModel
 * or readFromParcel. Those two must use the same fields in the same order: an identity int, the
 * image URL pattern, three marker-prefixed strings, then the selected flag as an int.
 */
package fi.valrano.app.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CouponListSpinnerPrizeSingleCouponViewModel$$Parcelable`(
    var viewModel: CouponListSpinnerPrizeSingleCouponViewModel
) : ParcelWrapper<CouponListSpinnerPrizeSingleCouponViewModel>, Parcelable
{
    override fun getParcel(): CouponListSpinnerPrizeSingleCouponViewModel = viewModel

    override fun describeContents(): Int = 0

    // Each call gets a new identity map, so ids only remove repeated references inside this one
    // write.
    override fun writeToParcel(dest: android.os.Parcel, flags: Int)
    {
        val model = viewModel
        val identityMap = IdentityCollection()
        writeViewModel(model, dest, flags, identityMap)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CouponListSpinnerPrizeSingleCouponViewModel$$Parcelable`> = object : Parcelable.Creator<`CouponListSpinnerPrizeSingleCouponViewModel$$Parcelable`>
        {
            override fun createFromParcel(source: android.os.Parcel?): `CouponListSpinnerPrizeSingleCouponViewModel$$Parcelable`
            {
                val identityMap = IdentityCollection()
                return `CouponListSpinnerPrizeSingleCouponViewModel$$Parcelable`(readFromParcel(source, identityMap))
            }

            override fun newArray(size: Int): Array<`CouponListSpinnerPrizeSingleCouponViewModel$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun readFromParcel(parcel: android.os.Parcel?, identityMap: IdentityCollection): CouponListSpinnerPrizeSingleCouponViewModel
        {
            // The first int is the id that writeViewModel wrote. If that id is already in the map,
            // this instance was rebuilt earlier in the same read and is returned as it is.
            val id = parcel!!.readInt()
            if (identityMap.containsKey(id))
            {
                // A reserved id with no model stored yet means the read has come back to an
                // instance that is still being built.
                if (identityMap.isReserved(id))
                {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(id)
            }
            // Reserving the id before reading fields marks this instance as in progress until the
            // put calls below.
            val newId = identityMap.reserve()

            val imageUrlPattern = parcel.readString()

            // Each string field starts with a marker int: -1 means null, and any other value means
            // a string follows. For a title "Sale", the writer writes 1 then "Sale"; 1 is not
            // below zero, so the string goes into a new ObservableField.
            var title : ObservableField<String>?
            if (parcel.readInt() < 0)
            {
                title = null
            }
            else
            {
                title = ObservableField(parcel.readString())
            }

            var text : ObservableField<String>?
            if (parcel.readInt() < 0)
            {
                text = null
            }
            else
            {
                text = ObservableField(parcel.readString())
            }

            var validUntilText : ObservableField<String>?
            if (parcel.readInt() < 0)
            {
                validUntilText = null
            }
            else
            {
                validUntilText = ObservableField(parcel.readString())
            }

            // Only the exact value 1 reads back as true, which matches the 1 or 0 written in
            // writeViewModel.
            val selected = parcel.readInt() == 1


            val model = CouponListSpinnerPrizeSingleCouponViewModel(
                imageUrlPattern!!,
                title!!,
                text!!,
                validUntilText!!,
                selected
            )

            // The model is stored under both the reserved id and the id read from the stream, so
            // later references to either id resolve to this instance.
            identityMap.put(newId, model)
            identityMap.put(id, model)
            return model
        }

        @JvmStatic
        fun writeViewModel(model: CouponListSpinnerPrizeSingleCouponViewModel, dest: Parcel?, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for a model not yet written in this pass. A model that is already
            // known is written as its id alone, with no fields.
            val id = identityMap.getKey(model)
            if (id != -1) {
                dest!!.writeInt(id)
            } else {
                dest!!.writeInt(identityMap.put(model))

                dest.writeString(model.imageUrlPattern)

                if (model.title == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeString(model.title!!.get())
                }

                if (model.text == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeString(model.text!!.get())
                }

                if (model.validUntilText == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeString(model.validUntilText!!.get())
                }

                dest.writeInt(if (model.selected) { 1 } else { 0 })
            }
        }
    }
}
