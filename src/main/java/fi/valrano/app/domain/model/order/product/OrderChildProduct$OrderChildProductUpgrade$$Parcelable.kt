/*
 * Converts an OrderChildProductUpgrade to and from a Parcel with the same id-then-fields scheme as
 * the product wrapper. That wrapper calls readUpgrade and writeUpgrade with its own
 * IdentityCollection, so an upgrade shared by several products is written once. When this wrapper
 * is used on its own, createFromParcel and writeToParcel each start a fresh collection.
 */
package fi.valrano.app.domain.model.order.product

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.domain.model.`OptionalMonetaryAmount$$Parcelable`
import fi.valrano.app.purchase.products.model.`ProductId$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `OrderChildProduct$OrderChildProductUpgrade$$Parcelable`(
    var upgrade: OrderChildProduct.OrderChildProductUpgrade?
) : ParcelWrapper<OrderChildProduct.OrderChildProductUpgrade?>, Parcelable {

    override fun getParcel(): OrderChildProduct.OrderChildProductUpgrade? = upgrade

    companion object {
        @JvmStatic
        fun readUpgrade(
            parcel: Parcel,
            identityMap: IdentityCollection
        ): OrderChildProduct.OrderChildProductUpgrade? {
            // A known id means this upgrade was already read in this stream, and a reserved one
            // means it is still being built, which signals a reference loop.
            parcel.readInt().let { id ->
                when {
                    identityMap.containsKey(id) -> {
                        if (identityMap.isReserved(id)) {
                            throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                        }

                        return identityMap.get(id) as OrderChildProduct.OrderChildProductUpgrade?
                    }

                    else -> {
                        // The id is reserved before the fields are read, so a nested read that
                        // reaches it triggers the loop check.
                        val identity = identityMap.reserve()

                        // The read order must match writeUpgrade: product id, product name,
                        // upgrade text, then price delta.
                        var res = OrderChildProduct.OrderChildProductUpgrade(
                            productId = `ProductId$$Parcelable`.read(parcel, identityMap),
                            productName = parcel.readString()!!,
                            upgradeText = parcel.readString()!!,
                            upgradePriceDelta = `OptionalMonetaryAmount$$Parcelable`.read(parcel, identityMap)
                        )
                        // Both keys map to the result, so later id-only references return this
                        // instance.
                        identityMap.put(identity, res)
                        identityMap.put(id, res)
                        return res
                    }
                }
            }
        }

        @JvmStatic
        fun writeUpgrade(
            upgrade: OrderChildProduct.OrderChildProductUpgrade?,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // -1 means this upgrade has not been written with this collection, and any other value
            // means only that id is emitted.
            val id = identityMap.getKey(upgrade)
            when {
                id != -1 -> parcel.writeInt(id)
                else -> {
                    // put assigns the new id and returns it, and the id is written ahead of the
                    // fields.
                    parcel.writeInt(identityMap.put(upgrade))
                    `ProductId$$Parcelable`.write(upgrade!!.productId, parcel, flags, identityMap)
                    parcel.writeString(upgrade.productName)
                    parcel.writeString(upgrade.upgradeText)
                    // Nested writers receive the same collection, so identity tracking spans the
                    // whole write.
                    `OptionalMonetaryAmount$$Parcelable`.write(upgrade.upgradePriceDelta, parcel, flags, identityMap)
                }
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<`OrderChildProduct$OrderChildProductUpgrade$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `OrderChildProduct$OrderChildProductUpgrade$$Parcelable` =
                `OrderChildProduct$OrderChildProductUpgrade$$Parcelable`(readUpgrade(parcel, IdentityCollection()))

            override fun newArray(size: Int): Array<`OrderChildProduct$OrderChildProductUpgrade$$Parcelable`?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeUpgrade(this.upgrade, parcel, flags, IdentityCollection())
    }
}
