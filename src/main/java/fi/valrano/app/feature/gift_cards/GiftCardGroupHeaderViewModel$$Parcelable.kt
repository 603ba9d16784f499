/*
 * Serializes a GiftCardGroupHeaderViewModel to a Parcel and back, using the same identity scheme
 * as the other wrappers in this package: an identity int, then a presence flag and a string for
 * headerTitle and for headerDetails. write and read must keep the order title then details;
 * changing it on one side only would swap the two strings. An IdentityCollection shared over one
 * pass lets a repeated instance be written as just its identity and be returned from the map when
 * read.
 */
package fi.valrano.app.feature.gift_cards

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `GiftCardGroupHeaderViewModel$$Parcelable`(
    @JvmField var model: GiftCardGroupHeaderViewModel
) : Parcelable, ParcelWrapper<GiftCardGroupHeaderViewModel> {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<`GiftCardGroupHeaderViewModel$$Parcelable`> {
            // Each parcel read starts a fresh IdentityCollection.
            override fun createFromParcel(source: Parcel?) = `GiftCardGroupHeaderViewModel$$Parcelable`(read(source!!, IdentityCollection()))
            override fun newArray(size: Int) = arrayOfNulls<`GiftCardGroupHeaderViewModel$$Parcelable`?>(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): GiftCardGroupHeaderViewModel {
            val identity = parcel.readInt()
            // A known identity returns the cached instance; a reserved one means a cycle back to
            // this model, and reading stops with an exception.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as GiftCardGroupHeaderViewModel
            }
            // The slot is reserved before the fields are read so nested references back here are
            // detected.
            val reservation = identityMap.reserve()
            val headerTitle = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
            // Here a flag of zero or more means present, the same rule the title line writes as
            // below-zero-is-absent.
            val headerDetails = if (parcel.readInt() >= 0) ObservableField<String>(parcel.readString()) else null
            // Both fields must be present, because the constructor takes non-null
            // ObservableFields.
            val model = GiftCardGroupHeaderViewModel(headerTitle!!, headerDetails!!)
            identityMap.put(reservation, model)
            identityMap.put(identity, model)
            return model
        }

        @JvmStatic
        fun write(model: GiftCardGroupHeaderViewModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // -1 means the model is unseen in this pass; otherwise only the identity int is
            // written.
            val identity = identityMap.getKey(model)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(model))
                if (model.headerTitle == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    // Only the field's current string is written, so read wraps it in a new
                    // ObservableField and callbacks registered on the old one are not carried.
                    parcel.writeString(model.headerTitle.get())
                }
                if (model.headerDetails == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.headerDetails.get())
                }
            }
        }
    }

    override fun getParcel(): GiftCardGroupHeaderViewModel = model

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = write(model, dest, flags, IdentityCollection())
}
