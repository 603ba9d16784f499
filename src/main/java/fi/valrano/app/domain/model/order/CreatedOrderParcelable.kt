/*
 * Writes a CreatedOrder into an Android Parcel and rebuilds it, following Parceler's ParcelWrapper
 * contract. writeToParcel and CREATOR.createFromParcel each create a fresh IdentityCollection and
 * pass it to write or read. These two methods walk the same fields in one fixed order and hand
 * nested types to their own $$Parcelable helpers, which share the same identity map. Through that
 * map, an order reached twice in one parcel is written once and later referenced by its integer
 * key. Because read consumes values positionally, any change to the sequence in write must be
 * mirrored in read.
 */
package fi.valrano.app.domain.model.order

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.catalog.MembershipType
import fi.valrano.app.domain.model.`OptionalMonetaryAmount$$Parcelable`
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.order.product.`OrderProduct$$Parcelable`
import fi.valrano.app.domain.model.order.status.`IOrderStatus$$Parcelable`
import fi.valrano.app.purchase.pickup.`DeliveryOptions$$Parcelable`
import fi.valrano.app.purchase.pickup.`PickupTimeModel$$Parcelable`
import fi.valrano.app.purchase.spices.`Spices$$Parcelable`
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * A parcelable wrapper for CreatedOrder.
 */
open class `CreatedOrder$$Parcelable`(var order: CreatedOrder): Parcelable, ParcelWrapper<CreatedOrder> {
    /**
     * Returns the wrapped instance, whether it was passed in for writing or rebuilt by
     * createFromParcel.
     */
    override fun getParcel(): CreatedOrder = order
    override fun describeContents() = 0
    /**
     * A new IdentityCollection per top-level write means identity keys are only meaningful within
     * this one parcel.
     */
    override fun writeToParcel(dst: Parcel, flags: Int): Unit = write(order, dst, flags, IdentityCollection())
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CreatedOrder$$Parcelable`> = object: Parcelable.Creator<`CreatedOrder$$Parcelable`> {
            // This mirrors writeToParcel with its own fresh IdentityCollection, so keys read back
            // line up with the keys assigned during the write.
            override fun createFromParcel(src: Parcel): `CreatedOrder$$Parcelable` = `CreatedOrder$$Parcelable`(read(src, IdentityCollection()))
            override fun newArray(size: Int): Array<`CreatedOrder$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): CreatedOrder {
            // The first int is always the identity key that write emitted, whether or not the
            // fields follow.
            val identity = parcel.readInt()
            // A known key means write emitted only the key, so the instance built earlier is
            // returned and shared references stay shared. A key that is still reserved belongs to
            // an order whose fields are being read right now, so returning it would need an
            // unfinished object.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as CreatedOrder
            }
            // The slot is reserved before any nested reads, so a nested reference back to this
            // order hits the reserved check above instead of recursing.
            val reservation = identityMap.reserve()
            val handle = parcel.readString()
            val createdTime = parcel.readSerializable() as DateTime?
            val pickupTime = `PickupTimeModel$$Parcelable`.readModel(parcel, identityMap)
            val actualDeliveryTime = parcel.readSerializable() as LocalDateTime?
            val totalPurchaseSum = `OptionalMonetaryAmount$$Parcelable`.read(parcel, identityMap)
            val paidBonusSum = `OptionalMonetaryAmount$$Parcelable`.read(parcel, identityMap)
            val paidPaymentCardSum = `OptionalMonetaryAmount$$Parcelable`.read(parcel, identityMap)
            val paidApplePaySum = `OptionalMonetaryAmount$$Parcelable`.read(parcel, identityMap)
            val paidGooglePaySum = `OptionalMonetaryAmount$$Parcelable`.read(parcel, identityMap)
            val receiptNumber = parcel.readString()
            // a negative marker means the id was written as null
            val restaurantId: Int? = if (parcel.readInt() < 0) null else parcel.readInt()
            val restaurantName = parcel.readString()
            val restaurantAddressStreet = parcel.readString()
            val restaurantAddressCity = parcel.readString()
            val code = parcel.readString()
            val orderStatus = `IOrderStatus$$Parcelable`.read(parcel, identityMap)
            // Only exactly 1 reads as true, matching the 1 or 0 that write emits.
            val paidInAdvance = parcel.readInt() == 1
            // Any null result from readOptions throws here, because the constructor needs non-null
            // DeliveryOptions.
            val deliveryOptions = `DeliveryOptions$$Parcelable`.readOptions(parcel, identityMap)!!
            // A count of 0 yields an empty list, while -1 yields null, which the !! at
            // construction would reject.
            val orderProductCount = parcel.readInt()
            val orderProducts: ArrayList<OrderProduct>?
            if (orderProductCount < 0) {
                orderProducts = null
            } else {
                orderProducts = ArrayList(orderProductCount)
                for (index in 0 until orderProductCount) {
                    orderProducts.add(`OrderProduct$$Parcelable`.read(parcel, identityMap))
                }
            }
            val bonusPerkCount = parcel.readInt()
            val bonusPerks: ArrayList<OrderProduct>?
            if (bonusPerkCount < 0) {
                bonusPerks = null
            } else {
                bonusPerks = ArrayList(bonusPerkCount)
                for (index in 0 until bonusPerkCount) {
                    bonusPerks.add(`OrderProduct$$Parcelable`.read(parcel, identityMap))
                }
            }
            val bonusPerkTypeName = parcel.readString()
            // The enum is stored by name, so renaming a MembershipType constant makes valueOf
            // throw for older parcels.
            val bonusPerkType = if (bonusPerkTypeName == null) null else MembershipType.valueOf(bonusPerkTypeName)
            val hasSpecialProducts = parcel.readInt() == 1
            val spices = `Spices$$Parcelable`.read(parcel, identityMap)
            // These !! checks hold for parcels produced by write, because write takes each of
            // these values from non-null CreatedOrder properties.
            val order = CreatedOrder(handle!!, createdTime, pickupTime, actualDeliveryTime, totalPurchaseSum,
                    paidBonusSum, paidPaymentCardSum, paidApplePaySum, paidGooglePaySum, receiptNumber, restaurantId,
                    restaurantName!!, restaurantAddressStreet!!, restaurantAddressCity!!, code, orderStatus,
                    paidInAdvance, deliveryOptions, orderProducts!!, bonusPerks!!, bonusPerkType!!,
                    hasSpecialProducts, spices)
            // The order is stored under both the reservation and the read identity, which clears
            // the reservation, so later references in the same parcel resolve to this instance.
            identityMap.put(reservation, order)
            identityMap.put(identity, order)
            return order
        }

        @JvmStatic
        fun write(order: CreatedOrder, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // -1 means this order has not yet been written into the current parcel.
            val identity = identityMap.getKey(order)
            if (identity != -1) {
                // Only the key is written, and read resolves it to the instance it already
                // rebuilt.
                parcel.writeInt(identity)
            } else {
                // put assigns a new key, which is written ahead of the fields so read can register
                // the instance under that same key.
                parcel.writeInt(identityMap.put(order))
                parcel.writeString(order.handle)
                parcel.writeSerializable(order.createdTime)
                `PickupTimeModel$$Parcelable`.writeModel(order.pickupTime, parcel, flags, identityMap)
                parcel.writeSerializable(order.actualDeliveryTime)
                `OptionalMonetaryAmount$$Parcelable`.write(order.totalPurchaseSum, parcel, flags, identityMap)
                `OptionalMonetaryAmount$$Parcelable`.write(order.paidBonusSum, parcel, flags, identityMap)
                `OptionalMonetaryAmount$$Parcelable`.write(order.paidPaymentCardSum, parcel, flags, identityMap)
                `OptionalMonetaryAmount$$Parcelable`.write(order.paidApplePaySum, parcel, flags, identityMap)
                `OptionalMonetaryAmount$$Parcelable`.write(order.paidGooglePaySum, parcel, flags, identityMap)
                parcel.writeString(order.receiptNumber)
                val restaurantId = order.restaurantId
                if (restaurantId == null) {
                    // For example, an id of 42 is written as 1 and then 42, while null is written
                    // as a lone -1, so read consumes only one int in that case.
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(restaurantId)
                }
                parcel.writeString(order.restaurantName)
                parcel.writeString(order.restaurantAddressStreet)
                parcel.writeString(order.restaurantAddressCity)
                parcel.writeString(order.code)
                `IOrderStatus$$Parcelable`.write(order.orderStatus, parcel, flags, identityMap)
                parcel.writeInt(if (order.paidInAdvance) 1 else 0)
                `DeliveryOptions$$Parcelable`.writeOptions(order.deliveryOptions, parcel, flags, identityMap)
                val orderProducts: List<OrderProduct>? = order.orderProducts
                if (orderProducts == null) {
                    parcel.writeInt(-1)
                } else {
                    // The size comes before the products, so read knows how many product entries
                    // to consume.
                    parcel.writeInt(orderProducts.size)
                    for (product in orderProducts) {
                        `OrderProduct$$Parcelable`.write(product, parcel, flags, identityMap)
                    }
                }
                val bonusPerks: List<OrderProduct>? = order.bonusPerks
                if (bonusPerks == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(bonusPerks.size)
                    for (product in bonusPerks) {
                        `OrderProduct$$Parcelable`.write(product, parcel, flags, identityMap)
                    }
                }
                val bonusPerkType: MembershipType? = order.bonusPerkType
                // Only the constant's name is written, and read restores it with
                // MembershipType.valueOf.
                parcel.writeString(bonusPerkType?.name)
                parcel.writeInt(if (order.hasSpecialProducts) 1 else 0)
                // A missing spice selection is written as -1, which read gives back as null.
                order.spices?.let { `Spices$$Parcelable`.write(it, parcel, flags, identityMap) } ?: parcel.writeInt(-1)
            }
        }
    }
}
