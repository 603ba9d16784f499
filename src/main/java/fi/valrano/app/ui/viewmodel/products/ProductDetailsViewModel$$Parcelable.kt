/*
 * Wraps a ProductDetailsViewModel as an Android Parcelable. writeModel writes an identity int,
 * then each field in a fixed order. ObservableField values get a presence marker followed by their
 * inner value, the two ObservableBoolean fields go through writeParcelable, and the info text list
 * goes last through InfoTextItemParcelConverter. readModel mirrors that order, wraps each value in
 * a new ObservableField and passes everything to the primary constructor. A model seen earlier in
 * the same IdentityCollection is written and read as its identity alone.
 */
package fi.valrano.app.ui.viewmodel.products

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import fi.valrano.app.parcel.InfoTextItemParcelConverter
import fi.valrano.app.domain.model.products.ProductImageData
import fi.valrano.app.domain.model.products.`ProductImageData$$Parcelable`
import fi.valrano.app.parcel.TypedItem
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.purchase.products.model.`ProductId$$Parcelable`

@Suppress("RemoveExplicitTypeArguments")
class `ProductDetailsViewModel$$Parcelable`
    (@JvmField var model: ProductDetailsViewModel) : android.os.Parcelable, org.parceler.ParcelWrapper<ProductDetailsViewModel> {
    override fun getParcel(): ProductDetailsViewModel = model

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // Each top-level write starts a new IdentityCollection, so identity sharing covers only
        // this one call.
        writeModel(model, dest, flags, org.parceler.IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun readModel(
            parcel: android.os.Parcel,
            org_parceler_identityMap: org.parceler.IdentityCollection
        ): ProductDetailsViewModel {
            // An identity already in the map refers to a model rebuilt earlier in this read, and
            // that model is returned instead of reading fields.
            val id: Int = parcel.readInt()
            if (org_parceler_identityMap.containsKey(id)) {
                if (org_parceler_identityMap.isReserved(id)) {
                    throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return org_parceler_identityMap.get<ProductDetailsViewModel>(id)
            }

            // Reserving a slot before reading fields marks this model as under construction, which
            // is what the isReserved check above detects.
            val parcelableId: Int = org_parceler_identityMap.reserve()

            // The marker is -1 for an absent field and 1 otherwise, and any non-negative value
            // counts as present. For example, ObservableField("Soup") is written as 1 then "Soup"
            // and read back as ObservableField("Soup"). An unset ObservableField is written as 1
            // then a null string and read back as ObservableField(null).
            val productName: ObservableField<String>?
            if (parcel.readInt() >= 0) {
                productName = ObservableField<String>(parcel.readString())
            } else {
                productName = null
            }

            val productDescription: ObservableField<String>?
            if (parcel.readInt() >= 0) {
                productDescription = ObservableField<String>(parcel.readString())
            } else {
                productDescription = null
            }

            val productId: ObservableField<ProductId>?
            if (parcel.readInt() >= 0) {
                // The nested read shares this identity map, so a ProductId referenced more than
                // once in the same parcel comes back as one instance.
                productId =
                    ObservableField<ProductId>(
                        `ProductId$$Parcelable`.read(
                            parcel,
                            org_parceler_identityMap
                        )
                    )
            } else {
                productId = null
            }

            val productImageProvider: ObservableField<ProductImageData>?
            if (parcel.readInt() >= 0) {
                productImageProvider =
                    ObservableField<ProductImageData>(
                        `ProductImageData$$Parcelable`.read(
                            parcel,
                            org_parceler_identityMap
                        )
                    )
            } else {
                productImageProvider = null
            }

            val productPrice: ObservableField<String>?
            if (parcel.readInt() >= 0) {
                productPrice = ObservableField<String>(parcel.readString())
            } else {
                productPrice = null
            }

            // ObservableBoolean is itself Parcelable and is read with this class's class loader; a
            // null written here makes the non-null assertion in the constructor call throw.
            val isExtraInfoAvailable: ObservableBoolean?
            isExtraInfoAvailable =
                parcel.readParcelable<ObservableBoolean>(`ProductDetailsViewModel$$Parcelable`::class.java.getClassLoader())

            val restaurantName: ObservableField<String>?
            if (parcel.readInt() >= 0) {
                restaurantName = ObservableField<String>(parcel.readString())
            } else {
                restaurantName = null
            }

            val showUnAvailable: ObservableBoolean?
            showUnAvailable =
                parcel.readParcelable<ObservableBoolean>(`ProductDetailsViewModel$$Parcelable`::class.java.getClassLoader())

            // The converter must read exactly what its toParcel wrote, because it consumes the
            // last part of this model's data.
            val infoTexts: ObservableList<TypedItem>?
            infoTexts = InfoTextItemParcelConverter().fromParcel(parcel) as ObservableList<TypedItem>?

            val modelReturned: ProductDetailsViewModel = ProductDetailsViewModel(
                productName!!,
                productDescription!!,
                productId!!,
                productImageProvider!!,
                productPrice!!,
                isExtraInfoAvailable!!,
                restaurantName!!,
                showUnAvailable!!,
                infoTexts!!
            )

            // Both the reserved slot and the parcel's identity point at the finished model, so
            // later references by either id resolve to it.
            org_parceler_identityMap.put(parcelableId, modelReturned)

            org_parceler_identityMap.put(id, modelReturned)

            return modelReturned
        }

        @JvmStatic
        fun writeModel(
            model: ProductDetailsViewModel,
            parcel: android.os.Parcel,
            flags: Int,
            org_parceler_identityMap: org.parceler.IdentityCollection
        ) {
            val id: Int = org_parceler_identityMap.getKey(model)
            // getKey returns -1 for a model not yet written in this call; otherwise only its
            // identity is written, and readModel resolves it from the map.
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(org_parceler_identityMap.put(model))

                if (model.productName == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.productName.get())
                }

                if (model.productDescription == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.productDescription.get())
                }

                if (model.productId == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    `ProductId$$Parcelable`.write(
                        model.productId.get(),
                        parcel,
                        flags,
                        org_parceler_identityMap
                    )
                }

                if (model.productImageProvider == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    `ProductImageData$$Parcelable`.write(
                        model.productImageProvider.get(),
                        parcel,
                        flags,
                        org_parceler_identityMap
                    )
                }

                if (model.productPrice == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.productPrice.get())
                }

                // The cast only restates the declared type; writeParcelable records the class name
                // so readParcelable can recreate the object.
                parcel.writeParcelable(model.isExtraInfoAvailable as ObservableBoolean, flags)

                if (model.restaurantName == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.restaurantName.get())
                }

                parcel.writeParcelable(model.showUnAvailable as ObservableBoolean, flags)

                // Written last, so readModel reads it after showUnAvailable; a new converter is
                // created on each call.
                InfoTextItemParcelConverter().toParcel(
                    model.infoTexts as ObservableList<Any>,
                    parcel
                )
            }
        }

        /**
         * Android looks up this static field to rebuild the wrapper, and each createFromParcel
         * starts its own IdentityCollection.
         */
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<`ProductDetailsViewModel$$Parcelable`> =
            object : android.os.Parcelable.Creator<`ProductDetailsViewModel$$Parcelable`> {
                override fun newArray(size: Int): Array<`ProductDetailsViewModel$$Parcelable`?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: android.os.Parcel): `ProductDetailsViewModel$$Parcelable` {
                    return `ProductDetailsViewModel$$Parcelable`(
                        readModel(
                            parcel,
                            org.parceler.IdentityCollection()
                        )
                    )
                }
            }
    }
}
