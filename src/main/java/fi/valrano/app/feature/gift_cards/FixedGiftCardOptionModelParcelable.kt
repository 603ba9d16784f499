/*
 * Carries a FixedGiftCardOptionModel through an Android Parcel using Parceler's
 * IdentityCollection, so a model referenced twice in one write comes back as one instance. The
 * wrapper's writeToParcel and CREATOR open a new collection each time and call the companion write
 * and read. The stream holds an int identity, then, for a first appearance only, id, sum, currency
 * code, selected slot and a 1/0 selection flag. read must consume them in that order.
 */
package fi.valrano.app.feature.gift_cards

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.math.BigDecimal

class `FixedGiftCardOptionModel$$Parcelable`(
    @JvmField var model: FixedGiftCardOptionModel
) : Parcelable, ParcelWrapper<FixedGiftCardOptionModel> {

    override fun getParcel(): FixedGiftCardOptionModel = model

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(model, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`FixedGiftCardOptionModel$$Parcelable`> =
            object : Parcelable.Creator<`FixedGiftCardOptionModel$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `FixedGiftCardOptionModel$$Parcelable` =
                    `FixedGiftCardOptionModel$$Parcelable`(read(parcel, IdentityCollection()))

                override fun newArray(size: Int): Array<`FixedGiftCardOptionModel$$Parcelable`?> =
                    arrayOfNulls(size)
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): FixedGiftCardOptionModel {
            val identity = parcel.readInt()
            // For a known identity, return the instance already built, or fail if its slot is only
            // reserved, which marks a reference loop.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity)
            }
            val reservation = identityMap.reserve()
            val id = parcel.readString()!!
            val sum = parcel.readSerializable() as BigDecimal
            val currencyCode = parcel.readString()!!
            val model = FixedGiftCardOptionModel(id, sum, currencyCode)
            // The reservation is filled with the new model before the mutable fields are read; the
            // parcel's identity is registered last.
            identityMap.put(reservation, model)
            model.selectedValueSlot = parcel.readInt()
            model.isSelected = parcel.readInt() == 1
            identityMap.put(identity, model)
            return model
        }

        @JvmStatic
        fun write(model: FixedGiftCardOptionModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identity = identityMap.getKey(model)
            // getKey gives -1 for an unseen model; otherwise only the identity is written and the
            // fields are skipped.
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(model))
                parcel.writeString(model.id)
                parcel.writeSerializable(model.sum)
                parcel.writeString(model.currencyCode)
                parcel.writeInt(model.selectedValueSlot)
                parcel.writeInt(if (model.isSelected) 1 else 0)
            }
        }
    }
}
