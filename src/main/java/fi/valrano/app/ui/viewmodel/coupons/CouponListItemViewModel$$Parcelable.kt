/*
 * Flattens a CouponListItemViewModel into a Parcel and rebuilds it, following the Parceler
 * ParcelWrapper contract. writeModel writes either a back-reference identity or a full record, and
 * readModel consumes exactly the same sequence, so the two field orders must change together.
 * Primitives and enum names are written bare, and observable fields sit behind a -1/1 null flag.
 * Nested ProductImageData and CouponListSpinnerViewModel records go through their own readers and
 * writers, using the same IdentityCollection.
 */
package fi.valrano.app.ui.viewmodel.coupons

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.coupon4.CouponAvailability
import fi.valrano.app.domain.model.products.ProductImageData
import fi.valrano.app.domain.model.products.`ProductImageData$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `CouponListItemViewModel$$Parcelable`(var model: CouponListItemViewModel) : Parcelable, ParcelWrapper<CouponListItemViewModel> {

    override fun getParcel(): CouponListItemViewModel = model

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = writeModel(model, dest, flags, IdentityCollection())

    companion object {
        

        @JvmField
        val CREATOR: Parcelable.Creator<`CouponListItemViewModel$$Parcelable`> = object : Parcelable.Creator<`CouponListItemViewModel$$Parcelable`> {
            // Reading also starts with an empty collection, matching the fresh one that
            // writeToParcel uses.
            override fun createFromParcel(source: Parcel): `CouponListItemViewModel$$Parcelable` = `CouponListItemViewModel$$Parcelable`(readModel(source, IdentityCollection()))
            override fun newArray(size: Int): Array<`CouponListItemViewModel$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun readModel(parcel: Parcel, map: IdentityCollection): CouponListItemViewModel  {
            // A known identity returns the model read earlier. A reserved one means the record
            // refers to itself before it could be built, which is reported as an instance loop.
            val identity = parcel.readInt()
            if (map.containsKey(identity)) {
                if (map.isReserved(identity))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else {
                    return map.get<CouponListItemViewModel>(identity)
                }
            }
            // The slot is reserved before any field is read, so nested readers sharing the map can
            // detect a reference back to this model.
            val key = map.reserve()
            val type = parcel.readInt()
            val id = parcel.readString()
            val countryCode = parcel.readString()
            val userSpecificCouponId = parcel.readInt()
            // Booleans travel as ints, and only 1 reads as true, matching the 1 or 0 that
            // writeModel writes.
            val selected = parcel.readInt() == 1
            val name: ObservableField<String>?
            if (parcel.readInt() < 0) {
                name = null
            } else {
                name = ObservableField(parcel.readString())
            }
            val description: ObservableField<String>?
            if (parcel.readInt() < 0) {
                description = null
            } else {
                description = ObservableField(parcel.readString())
            }
            // The enum name is read as a string. A null string gives null, which then fails the !!
            // on descriptionType, and a name with no matching TextFormat constant makes valueOf
            // throw IllegalArgumentException.
            val descriptionType = parcel.readString().let { x -> if (x == null) null else fi.valrano.app.util2.TextFormat.valueOf(x) }
            val usabilityNote: ObservableField<String>?
            if (parcel.readInt() < 0) {
                usabilityNote = null
            } else {
                usabilityNote = ObservableField(parcel.readString())
            }
            // Both highlight flags are Parcelable ObservableBooleans, read with this class's
            // loader in the order they were written.
            val usabilityNoteHighlight1 = parcel.readParcelable<ObservableBoolean?>(`CouponListItemViewModel$$Parcelable`::class.java.getClassLoader())
            val usabilityNoteHighlight2 = parcel.readParcelable<ObservableBoolean?>(`CouponListItemViewModel$$Parcelable`::class.java.getClassLoader())
            val price: ObservableField<String>?
            if (parcel.readInt() < 0) {
                price = null
            } else {
                price = ObservableField(parcel.readString())
            }
            // The outer flag covers the field, and inside it the availability travels as its name
            // or null. So a field holding null is rebuilt as ObservableField(null), not as a null
            // field.
            val overlayType: ObservableField<CouponAvailability?>?
            if (parcel.readInt() < 0) {
                overlayType = null
            } else {
                val overlayTypeItem: fi.valrano.app.coupon4.CouponAvailability?
                overlayTypeItem = parcel.readString()?.let(fi.valrano.app.coupon4.CouponAvailability::valueOf)
                overlayType = ObservableField(overlayTypeItem)
            }
            val productNumber: ObservableField<String>?
            if (parcel.readInt() < 0) {
                productNumber = null
            } else {
                productNumber = ObservableField(parcel.readString())
            }
            // Here -1 stands for an empty image field, not a null field, so an empty
            // ObservableField is built and the !! below cannot fail.
            val productImageProvider: ObservableField<ProductImageData?>?
            if (parcel.readInt() < 0) {
                productImageProvider = ObservableField()
            } else {
                val itemParcelable = `ProductImageData$$Parcelable`.read(parcel, map)
                productImageProvider = ObservableField(itemParcelable)
            }
            // couponType is nullable in the model, so a null name passes through without a !!.
            val couponType = parcel.readString()?.let(fi.valrano.app.coupon4.CouponKind::valueOf) 
            val highlighted = parcel.readInt() == 1
            val spinner = fi.valrano.app.ui.viewmodel.coupons.`CouponListSpinnerViewModel$$Parcelable`.readItem(parcel, map) 
            // A negative flag for any non-null observable field makes its !! throw
            // NullPointerException here, after the record has been fully consumed.
            val  model = CouponListItemViewModel(
                type = type,
                id = id,
                countryCode = countryCode,
                userSpecificCouponId = userSpecificCouponId,
                selected = selected,
                name = name!!,
                description = description!!,
                descriptionType = descriptionType!!,
                usabilityNote = usabilityNote!!,
                usabilityNoteHighlight1 = usabilityNoteHighlight1!!,
                usabilityNoteHighlight2 = usabilityNoteHighlight2!!,
                price = price!!,
                overlayType = overlayType!!,
                productNumber = productNumber!!,
                productImageProvider = productImageProvider!!,
                couponType = couponType,
                highlighted = highlighted,
                spinner = spinner
            )

            // The model is stored under the reserved key and under its parcel identity, so later
            // back references resolve to this instance.
            map.put(key,  model)
            map.put(identity,  model)
            return  model
        }

        @JvmStatic
        fun writeModel(model: CouponListItemViewModel, parcel: Parcel, parcelableFlags: Int, map: IdentityCollection) {
            // getKey returns -1 for a model not yet written with this collection; any other value
            // is written alone as a back reference.
            val modelId = map.getKey(model)
            if (  modelId != -1) {
                parcel.writeInt( modelId)
            } else {
                parcel.writeInt(map.put( model))
                // type, id, countryCode and userSpecificCouponId are written without flags; Parcel
                // writes a null string itself, and readString returns it as null.
                parcel.writeInt(model.type)
                parcel.writeString(model.id)
                parcel.writeString(model.countryCode)
                parcel.writeInt(model.userSpecificCouponId)
                parcel.writeInt(if (model.selected) 1 else 0)
                if (model.name == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.name.get())
                }
                if (model.description == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.description.get())
                }
                parcel.writeString(if (model.descriptionType == null) null else model.descriptionType.name)
                if (model.usabilityNote == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.usabilityNote.get())
                }
                parcel.writeParcelable(model.usabilityNoteHighlight1, parcelableFlags)
                parcel.writeParcelable(model.usabilityNoteHighlight2, parcelableFlags)
                if (model.price == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.price.get())
                }
                if (model.overlayType == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    // The availability goes in by name, or as a null string when the field is
                    // empty.
                    parcel.writeString(model.overlayType.get().let { x -> if (x == null) null else x.name})
                }
                if (model.productNumber == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.productNumber.get())
                }
                // This flag tests the held image; an image that is present is written through
                // ProductImageData$$Parcelable with the shared map.
                if (model.productImageProvider.get() == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    `ProductImageData$$Parcelable`.write(model.productImageProvider.get()!!, parcel, parcelableFlags, map)
                }
                // A null couponType writes a null string, which readModel turns back into null.
                parcel.writeString(model.couponType?.name)
                parcel.writeInt(if (model.highlighted) 1 else 0)
                // spinner is written last and read last, using the shared map.
                fi.valrano.app.ui.viewmodel.coupons.`CouponListSpinnerViewModel$$Parcelable`.writeItem(model.spinner, parcel, parcelableFlags, map)
            }
        }
    }
}
