/*
 * Serialises an OrderProduct into an Android Parcel and rebuilds it, handing nested values to
 * their own wrappers. write emits an identity key and then every field in primary constructor
 * order, and read consumes them in exactly that order straight into the constructor, so init runs
 * again on each read. A single IdentityCollection runs through all nested calls, so repeated
 * instances are written once and restored as one object. CREATOR is the entry point Android uses
 * to unparcel the wrapper.
 */
package fi.valrano.app.domain.model.order.product

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper for OrderProduct. The field order in read must match the write
 * order in write exactly; any drift shifts every later field.
 */
class `OrderProduct$$Parcelable`(
    var product: OrderProduct
) : Parcelable, ParcelWrapper<OrderProduct>
{
    override fun getParcel(): OrderProduct = product

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        `OrderProduct$$Parcelable`.write(this.product, out, flags, IdentityCollection())
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<`OrderProduct$$Parcelable`> {
            // Each top-level unparcel starts a new IdentityCollection, matching writeToParcel.
            override fun createFromParcel(source: Parcel) = `OrderProduct$$Parcelable`(`OrderProduct$$Parcelable`.read(source, IdentityCollection()))
            override fun newArray(size: Int) = arrayOfNulls<`OrderProduct$$Parcelable`>(size)
        }

        @JvmStatic
        fun read(source: Parcel, identity: IdentityCollection): OrderProduct {
            // Uses the same identity protocol as the Id wrapper: a known key returns the cached
            // product, and a reserved key is a loop back to an object still being built.
            val parcelIdentity = source.readInt()
            if (identity.containsKey(parcelIdentity)) {
                if (identity.isReserved(parcelIdentity))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identity.get<OrderProduct>(parcelIdentity)
            }
            // The product is stored only after its constructor returns, so any nested value that
            // refers back to it finds the reservation and raises the loop error above.
            val reservation = identity.reserve()

            val object_Local = fi.valrano.app.domain.model.order.product.OrderProduct(
                `OrderProduct$Id$$Parcelable`.readFromParcel(source, identity),
                fi.valrano.app.purchase.products.model.`ProductRef$$Parcelable`.read(
                    source,
                    identity
                ),
                source.readString(),
                source.readString()?.let { OrderProduct.ProductType.valueOf(it) }!!,
                source.readInt().let { count ->
                    if (count < 0) null else {
                        // A count of -1 decodes to null, and the trailing !! turns that into a
                        // NullPointerException because the constructor takes non-null lists.
                        // Otherwise, for example, a count of 2 reads two NameId entries in order.
                        val list = ArrayList<fi.valrano.app.domain.model.NameId>(count)
                        for (i in 0 until count) {
                            list.add(fi.valrano.app.domain.model.`NameId$$Parcelable`.readObject(source, identity))
                        }
                        list
                    }
                }!!,
                source.readInt().let { count ->
                    if (count < 0) null else {
                        val list = ArrayList<fi.valrano.app.domain.model.NameId>(count)
                        for (i in 0 until count) {
                            list.add(fi.valrano.app.domain.model.`NameId$$Parcelable`.readObject(source, identity))
                        }
                        list
                    }
                }!!,
                source.readString()!!,
                source.readInt() == 1,
                `MealExtension$$Parcelable`.readFromParcel((source), (identity)),
                fi.valrano.app.domain.model.`OptionalMonetaryAmount$$Parcelable`.read(
                    source,
                    identity
                ),
                source.readInt().let { count ->
                    if (count < 0) null else {
                        val list = ArrayList<fi.valrano.app.domain.model.order.product.OrderChildProduct>(count)
                        for (i in 0 until count) {
                            // Each child must decode to a non-null value; a null from readProduct
                            // fails at this point.
                            list.add(fi.valrano.app.domain.model.order.product.`OrderChildProduct$$Parcelable`.readProduct(source, identity)!!)
                        }
                        list
                    }
                }!!,
                source.readBundle(`OrderProduct$$Parcelable`::class.java.classLoader)!!,
                source.readInt() == 1,
                source.readString()
            )

            identity.put(reservation, object_Local)
            identity.put(parcelIdentity, object_Local)
            return object_Local
        }

        @JvmStatic
        fun write(product: OrderProduct, output: Parcel, flags: Int, identity: IdentityCollection) {
            val parcelIdentity = identity.getKey(product)
            if (parcelIdentity != -1) {
                output.writeInt(parcelIdentity)
            } else {
                // identity.put assigns the key that read checks first; when getKey has already
                // found the product, only that key is written and no fields follow.
                output.writeInt(identity.put(product))

                // The Id goes first through its own wrapper and shares this identity collection,
                // so an Id instance met twice is written once.
                `OrderProduct$Id$$Parcelable`.writeToParcelInternal(product.orderProductId, output, flags, identity)

                fi.valrano.app.purchase.products.model.`ProductRef$$Parcelable`.write(
                    product.productRef,
                    output,
                    flags,
                    identity
                )
                // From here on the order mirrors the constructor arguments read in read.
                output.writeString(product.categoryId)
                // The type is stored by constant name and read back with valueOf, so renaming or
                // removing a ProductType constant makes older parcels fail with
                // IllegalArgumentException.
                output.writeString(product.productType.name)

                // -1 is the null marker that read maps to null; otherwise the size comes before
                // the elements, so two specifiers write 2 and then two NameId records.
                if (product.productSpecifiers == null) {
                    output.writeInt(-1)
                } else {
                    output.writeInt(product.productSpecifiers.size)
                    for (productSpecifier in product.productSpecifiers) {
                        fi.valrano.app.domain.model.`NameId$$Parcelable`.writeObject(
                            productSpecifier,
                            output,
                            flags,
                            identity
                        )
                    }
                }

                if (product.removedParts == null) {
                    output.writeInt(-1)
                } else {
                    output.writeInt(product.removedParts.size)
                    for (removedPart in product.removedParts) {
                        fi.valrano.app.domain.model.`NameId$$Parcelable`.writeObject(
                            removedPart,
                            output,
                            flags,
                            identity
                        )
                    }
                }
                output.writeString(product.name)
                // Booleans travel as 1 or 0, and read treats only 1 as true.
                output.writeInt(if (product.standalone) 1 else 0)

                // mealExtension is nullable, so its wrapper handles the absent case itself; read
                // calls readFromParcel at the same position.
                `MealExtension$$Parcelable`.writeMealExtension(
                    product.mealExtension,
                    output,
                    flags,
                    identity
                )

                fi.valrano.app.domain.model.`OptionalMonetaryAmount$$Parcelable`.write(
                    product.totalPrice,
                    output,
                    flags,
                    identity
                )
                
                if (product.childProducts == null) {
                    output.writeInt(-1)
                } else {
                    output.writeInt(product.childProducts.size)
                    for (child_product in product.childProducts) {
                        fi.valrano.app.domain.model.order.product.`OrderChildProduct$$Parcelable`.writeProduct(
                            child_product,
                            output,
                            flags,
                            identity
                        )
                    }
                }

                // read restores this Bundle with this wrapper class's class loader and requires it
                // to be non-null.
                output.writeBundle(product.extra)
                output.writeInt(if (product.locked) 1 else 0)
                // note comes last both here and in read, matching the final constructor parameter.
                output.writeString(product.note)
            }
        }
    }
}
