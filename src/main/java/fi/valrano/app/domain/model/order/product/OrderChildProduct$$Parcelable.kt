/*
 * Converts an OrderChildProduct to and from an Android Parcel using Parceler's identity scheme, so
 * it can pass through the Parcelable interface. writeProduct emits an integer id and, the first
 * time an instance is seen, its fields in a fixed order, handing nested values to the ProductRef,
 * NameId, OptionalMonetaryAmount and upgrade wrappers with the same IdentityCollection.
 * readProduct consumes the stream in exactly that order. The collection lasts for one top-level
 * read or write, so an instance referenced twice is written once and restored as a single object.
 */
package fi.valrano.app.domain.model.order.product

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.domain.model.`NameId$$Parcelable`
import fi.valrano.app.domain.model.`OptionalMonetaryAmount$$Parcelable`
import fi.valrano.app.purchase.products.model.`ProductRef$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps a possibly null product so Android can parcel it, and getParcel hands back the unwrapped
 * value.
 */
class `OrderChildProduct$$Parcelable`(
    var product: OrderChildProduct?
) : ParcelWrapper<OrderChildProduct?>, Parcelable {
    override fun getParcel(): OrderChildProduct? = product

    companion object {
        @JvmStatic
        fun readProduct(parcel: Parcel, identityMap: IdentityCollection): OrderChildProduct? {
            // The leading int is the identity id, and an id already in the map means this instance
            // was read earlier in the same stream, so the writer sent only its id.
            parcel.readInt().let { id ->
                when {
                    identityMap.containsKey(id) -> {
                        // A reserved id belongs to an instance whose fields are still being read,
                        // so reaching it again means the object refers back to itself through its
                        // constructor arguments, which cannot be built.
                        if (identityMap.isReserved(id)) {
                            throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                        }

                        return identityMap.get(id) as OrderChildProduct?
                    }

                    else -> {
                        // Reserving before any nested read marks this instance as in progress for
                        // the loop check above.
                        val identity = identityMap.reserve()

                        // Fields are read in the same order writeProduct writes them, and moving
                        // any read or write out of step shifts every later value.
                        var res = OrderChildProduct(
                            productRef = `ProductRef$$Parcelable`.read(parcel, identityMap),
                            // A negative size stands for a null list
                            productSpecifiers = parcel.readInt().let { size ->
                                if (size < 0) null else List(size) {
                                    `NameId$$Parcelable`.readObject(
                                        parcel,
                                        identityMap
                                    )
                                }
                            }!!,
                            removedParts = parcel.readInt().let { size ->
                                if (size < 0) null else List(size) {
                                    `NameId$$Parcelable`.readObject(
                                        parcel,
                                        identityMap
                                    )
                                }
                            }!!,
                            name = parcel.readString()!!,
                            isAlcoholProduct = parcel.readInt() == 1,
                            groupNumber = parcel.readInt(),
                            additionalPrice = `OptionalMonetaryAmount$$Parcelable`.read(
                                parcel,
                                identityMap
                            ),
                            upgrade = `OrderChildProduct$OrderChildProductUpgrade$$Parcelable`.readUpgrade(
                                parcel,
                                identityMap
                            ),
                            extra = parcel.readBundle(`OrderChildProduct$$Parcelable`::class.java.classLoader)!!,
                        )
                        // Storing under both the reserved key and the stream id lets a later
                        // id-only reference, such as a second occurrence written as just 3, return
                        // this same object.
                        identityMap.put(identity, res)
                        identityMap.put(id, res)
                        return res
                    }
                }
            }
        }

        @JvmStatic
        fun writeProduct(
            product: OrderChildProduct?,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // getKey gives -1 when this instance has not yet been written with this collection.
            val id = identityMap.getKey(product)
            when {
                // For a repeated instance only its id goes out, and readProduct resolves it from
                // the map.
                id != -1 -> parcel.writeInt(id)
                else -> {
                    // put registers the instance and returns its new id, which is written ahead of
                    // the fields so the reader can reserve it.
                    parcel.writeInt(identityMap.put(product))
                    `ProductRef$$Parcelable`.write(product!!.productRef, parcel, flags, identityMap)
                    // Each list is written as its size followed by its elements, and readProduct
                    // turns a negative size into null.
                    parcel.writeInt(product.productSpecifiers.size)
                    product.productSpecifiers.forEach { `NameId$$Parcelable`.writeObject(it, parcel, flags, identityMap) }
                    parcel.writeInt(product.removedParts.size)
                    product.removedParts.forEach { `NameId$$Parcelable`.writeObject(it, parcel, flags, identityMap) }
                    parcel.writeString(product.name)
                    // The Boolean goes out as 1 or 0 and is read back as true only for 1.
                    parcel.writeInt(if (product.isAlcoholProduct) 1 else 0)
                    parcel.writeInt(product.groupNumber)
                    `OptionalMonetaryAmount$$Parcelable`.write(
                        product.additionalPrice,
                        parcel,
                        flags,
                        identityMap
                    )
                    `OrderChildProduct$OrderChildProductUpgrade$$Parcelable`.writeUpgrade(product.upgrade, parcel, flags, identityMap)
                    // The Bundle comes last, and the reader loads it with this class's class
                    // loader.
                    parcel.writeBundle(product.extra)
                }
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<`OrderChildProduct$$Parcelable`> {
            // Each top-level read starts a fresh IdentityCollection, so shared identities only
            // span one parcelled payload.
            override fun createFromParcel(parcel: Parcel): `OrderChildProduct$$Parcelable` =
                `OrderChildProduct$$Parcelable`(readProduct(parcel, IdentityCollection()))

            override fun newArray(size: Int): Array<`OrderChildProduct$$Parcelable`?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write also starts a fresh collection, matching createFromParcel.
        writeProduct(this.product, parcel, flags, IdentityCollection())
    }
}
