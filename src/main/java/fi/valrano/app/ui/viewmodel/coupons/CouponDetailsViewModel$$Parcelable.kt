/*
 * Flattens a CouponDetailsViewModel into an Android Parcel and rebuilds it, following the Parceler
 * ParcelWrapper contract. writeModel and readModel walk the fields in the same fixed order, so a
 * change to one must be mirrored in the other or every later field is misread. Both share one
 * IdentityCollection with the nested ProductImageData and CouponTextColorsViewModel readers and
 * writers, so an object already written appears again only as its integer identity. Each top-level
 * write or read starts with a fresh collection, so identity sharing never spans separate parcels.
 */
package fi.valrano.app.ui.viewmodel.coupons

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.coupon4.CouponCustomization
import fi.valrano.app.domain.model.products.ProductImageData
import fi.valrano.app.domain.model.products.`ProductImageData$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `CouponDetailsViewModel$$Parcelable`(var model: CouponDetailsViewModel) : Parcelable, ParcelWrapper<CouponDetailsViewModel> {

    override fun getParcel(): CouponDetailsViewModel = model

    override fun describeContents(): Int = 0

    /**
     * Passes a new IdentityCollection, so repeated references are collapsed only within this one
     * write.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = writeModel(model, dest, flags, IdentityCollection())

    companion object {
        

        // JvmField exposes CREATOR as a static field, which is where the Android Parcelable
        // machinery looks for it.
        @JvmField
        val CREATOR: Parcelable.Creator<`CouponDetailsViewModel$$Parcelable`> = object : Parcelable.Creator<`CouponDetailsViewModel$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `CouponDetailsViewModel$$Parcelable` = `CouponDetailsViewModel$$Parcelable`(readModel(source, IdentityCollection()))
            override fun newArray(size: Int): Array<`CouponDetailsViewModel$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun readModel(parcel: Parcel, map: IdentityCollection): CouponDetailsViewModel  {
            // The first int is the identity that writeModel assigned: either a back reference to a
            // model already read from this parcel, or the start of a full record.
            val id = parcel.readInt()
            if (map.containsKey(id)) {
                // A reserved but unfilled identity means this model's fields, still being read,
                // refer back to it; that cannot be resolved, because construction needs every
                // field first.
                if (map.isReserved(id))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else {
                    return map.get<CouponDetailsViewModel>(id)
                }
            }
            // Reserves a slot before reading fields, so a nested reference to this same model is
            // detected as a loop instead of recursing.
            val key = map.reserve()
            // Each nullable field is preceded by a flag int: writeModel puts -1 for null and 1
            // before a value, and any negative flag reads as null here.
            val name: ObservableField<String>?
            if (parcel.readInt() < 0) {
                name = null
            } else {
                name = ObservableField(parcel.readString())
            }
            val basePrice: ObservableField<String>?
            if (parcel.readInt() < 0) {
                basePrice = null
            } else {
                basePrice = ObservableField(parcel.readString())
            }
            val price: ObservableField<String>?
            if (parcel.readInt() < 0) {
                price = null
            } else {
                price = ObservableField(parcel.readString())
            }
            val productNumber: ObservableField<String>?
            if (parcel.readInt() < 0) {
                productNumber = null
            } else {
                productNumber = ObservableField(parcel.readString())
            }
            // Unlike the other fields, this flag describes the held image, not the field: -1 means
            // the ObservableField was empty, so an empty field is rebuilt rather than null.
            val productImageProvider: ObservableField<ProductImageData?>?
            if (parcel.readInt() < 0) {
                productImageProvider = ObservableField()
            } else {
                val itemParcelable = `ProductImageData$$Parcelable`.read(parcel, map)
                productImageProvider = ObservableField(itemParcelable)
            }
            // ObservableBoolean is itself Parcelable and is written with its class name, so it is
            // read back with this class's loader; a null written by writeModel comes back null and
            // then fails the !! below.
            val prepaidUseOnly = parcel.readParcelable<ObservableBoolean?>(`CouponDetailsViewModel$$Parcelable`::class.java.getClassLoader())
            // The cast throws ClassCastException unless fromParcel yields an ObservableArrayList.
            val customizations = CouponDetailsViewModel.CouponDetailsParcelConverter().fromParcel(parcel) as ObservableArrayList<CouponCustomization> 
            val showCustomBackground = parcel.readParcelable<ObservableBoolean?>(`CouponDetailsViewModel$$Parcelable`::class.java.getClassLoader())
            val customBackgroundImageUrl: ObservableField<String?>?
            if (parcel.readInt() < 0) {
                customBackgroundImageUrl = null
            } else {
                customBackgroundImageUrl = ObservableField(parcel.readString())
            }
            val customBackgroundColor: ObservableField<Int?>?
            if (parcel.readInt() < 0) {
                customBackgroundColor = null
            } else {
                // A second flag covers the held Int. For example, a field holding null is written
                // as 1, -1 and rebuilt as ObservableField(null), while one holding 5 is written as
                // 1, 1, 5.
                val customBackgroundColorItem: kotlin.Int?
                if (parcel.readInt() < 0) {
                    customBackgroundColorItem = null
                } else {
                    customBackgroundColorItem = parcel.readInt()
                }
                customBackgroundColor = ObservableField(customBackgroundColorItem)
            }
            val textColors = fi.valrano.app.ui.viewmodel.coupons.`CouponTextColorsViewModel$$Parcelable`.readItem(parcel, map) 
            // Every constructor parameter is non-null, so a negative flag for any of these fields
            // makes its !! throw NullPointerException after the whole record has been consumed.
            val  model = CouponDetailsViewModel(
                name = name!!,
                basePrice = basePrice!!,
                price = price!!,
                productNumber = productNumber!!,
                productImageProvider = productImageProvider!!,
                prepaidUseOnly = prepaidUseOnly!!,
                customizations = customizations,
                showCustomBackground = showCustomBackground!!,
                customBackgroundImageUrl = customBackgroundImageUrl!!,
                customBackgroundColor = customBackgroundColor!!,
                textColors = textColors!!
            )

            // Filling the reserved key clears the loop marker, and storing under the parcel
            // identity lets later back references return this same instance.
            map.put(key,  model)
            map.put(id,  model)
            return  model
        }

        @JvmStatic
        fun writeModel(model: CouponDetailsViewModel, parcel: Parcel, parcelableFlags: Int, map: IdentityCollection) {
            // getKey returns -1 when the model has not been written with this collection yet;
            // otherwise only its identity is written, and readModel returns the earlier instance.
            val modelId = map.getKey(model)
            if (  modelId != -1) {
                parcel.writeInt( modelId)
            } else {
                parcel.writeInt(map.put( model))
                if (model.name == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.name.get())
                }
                if (model.basePrice == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.basePrice.get())
                }
                if (model.price == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.price.get())
                }
                if (model.productNumber == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.productNumber.get())
                }
                if (model.productImageProvider.get() == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    `ProductImageData$$Parcelable`.write(model.productImageProvider.get()!!, parcel, parcelableFlags, map)
                }
                parcel.writeParcelable(model.prepaidUseOnly, parcelableFlags)
                // Customizations carry no flag; their layout is left entirely to
                // CouponDetailsParcelConverter, whose fromParcel must read exactly what toParcel
                // writes here.
                CouponDetailsViewModel.CouponDetailsParcelConverter().toParcel(model.customizations, parcel)
                parcel.writeParcelable(model.showCustomBackground, parcelableFlags)
                if (model.customBackgroundImageUrl == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.customBackgroundImageUrl.get())
                }
                if (model.customBackgroundColor == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    if (model.customBackgroundColor.get() == null) {
                        parcel.writeInt(-1)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(model.customBackgroundColor.get()!!)
                    }
                }
                // Written last and read last, with the shared map, so identities inside the text
                // colors stay consistent with this model's.
                fi.valrano.app.ui.viewmodel.coupons.`CouponTextColorsViewModel$$Parcelable`.writeItem(model.textColors, parcel, parcelableFlags, map)
            }
        }
    }
}
