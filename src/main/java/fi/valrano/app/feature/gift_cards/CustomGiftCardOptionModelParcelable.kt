/*
 * Carries a CustomGiftCardOptionModel through an Android Parcel using Parceler's
 * IdentityCollection. writeToParcel and CREATOR each start a fresh collection and delegate to the
 * companion write and read, which can also be called with a shared collection. Each model is
 * prefixed by an int identity; a model already seen is written as that identity alone and read
 * back as the same instance. write and read must list the fields in the same order: id,
 * lowerBound, upperBound, step, currency code, selected slot, then the selection flag.
 */
package fi.valrano.app.feature.gift_cards

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.math.BigDecimal

class `CustomGiftCardOptionModel$$Parcelable`(
    @JvmField var model: CustomGiftCardOptionModel
) : Parcelable, ParcelWrapper<CustomGiftCardOptionModel> {

    override fun getParcel(): CustomGiftCardOptionModel = model

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(model, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CustomGiftCardOptionModel$$Parcelable`> =
            object : Parcelable.Creator<`CustomGiftCardOptionModel$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `CustomGiftCardOptionModel$$Parcelable` =
                    `CustomGiftCardOptionModel$$Parcelable`(read(parcel, IdentityCollection()))

                override fun newArray(size: Int): Array<`CustomGiftCardOptionModel$$Parcelable`?> =
                    arrayOfNulls(size)
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): CustomGiftCardOptionModel {
            val identity = parcel.readInt()
            // An identity seen before returns the earlier instance; a reserved one means that
            // model is still being built, so the read stops with an exception.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity)
            }
            // The slot is reserved before construction and filled right after; selectedValueSlot
            // and isSelected are set afterwards, and setting the slot fires notifyPropertyChanged.
            val reservation = identityMap.reserve()
            val id = parcel.readString()!!
            val lowerBound = parcel.readSerializable() as BigDecimal
            val upperBound = parcel.readSerializable() as BigDecimal
            val step = parcel.readSerializable() as BigDecimal
            val currencyCode = parcel.readString()!!
            val model = CustomGiftCardOptionModel(id, lowerBound, upperBound, step, currencyCode)
            identityMap.put(reservation, model)
            model.selectedValueSlot = parcel.readInt()
            model.isSelected = parcel.readInt() == 1
            identityMap.put(identity, model)
            return model
        }

        @JvmStatic
        fun write(model: CustomGiftCardOptionModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identity = identityMap.getKey(model)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(model))
                parcel.writeString(model.id)
                parcel.writeSerializable(model.lowerBound)
                parcel.writeSerializable(model.upperBound)
                parcel.writeSerializable(model.step)
                parcel.writeString(model.currencyCode)
                parcel.writeInt(model.selectedValueSlot)
                // The selection flag is stored as 1 or 0, and read treats only 1 as selected.
                parcel.writeInt(if (model.isSelected) 1 else 0)
            }
        }
    }
}
