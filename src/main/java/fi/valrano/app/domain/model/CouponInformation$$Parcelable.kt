/*
 * Converts CouponInformation to and from an Android Parcel using Parceler's identity scheme. write
 * emits an id and then, in order, couponId, name, limit, the preconfigured products, price,
 * currency code, default product, scale and constraints. read must consume exactly that order.
 * Nested OrderProduct and CouponProduct values go through their own wrappers with the same
 * IdentityCollection, so an instance shared across the graph is emitted once. Each list is
 * prefixed by its size, and -1 marks null.
 */
package fi.valrano.app.domain.model

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.bonus.CardRequirement
import fi.valrano.app.domain.model.coupon.CouponProduct
import fi.valrano.app.domain.model.coupon.`CouponProduct$$Parcelable`
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.order.product.`OrderProduct$$Parcelable`
import java.math.BigDecimal
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CouponInformation$$Parcelable`(@JvmField var information: CouponInformation) : Parcelable,
    ParcelWrapper<CouponInformation> {
    override fun getParcel(): CouponInformation {
        return information
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(information, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CouponInformation$$Parcelable`> =
            object : Parcelable.Creator<`CouponInformation$$Parcelable`> {
                override fun createFromParcel(source: Parcel?): `CouponInformation$$Parcelable` {
                    return `CouponInformation$$Parcelable`(read(source, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`CouponInformation$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel?, map: IdentityCollection): CouponInformation {
            // An id already in the map returns the earlier instance. A reserved id means this
            // object refers back to itself while still under construction, which a constructor
            // call cannot resolve, so reading fails.
            val id = parcel!!.readInt()
            if (map.containsKey(id)) {
                if (map.isReserved(id)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return map.get<CouponInformation>(id)
            }
            // The reservation must come before the nested product reads, so that a loop back to
            // this object reaches the reserved id instead of recursing.
            val reservationId = map.reserve()
            val couponId = parcel.readString()
            val name = parcel.readString()
            val limit = parcel.readInt()
            // A size of -1 yields a null list and a size of 0 yields an empty one. The loop below
            // reads exactly that many products, each through the shared map.
            val preconfiguredProductsSize: Int = parcel.readInt()
            val preconfiguredProducts: ArrayList<OrderProduct>? =
                if (preconfiguredProductsSize < 0) null else ArrayList(preconfiguredProductsSize)
            var i = 0
            while (preconfiguredProducts != null && i < preconfiguredProductsSize) {
                preconfiguredProducts.add(`OrderProduct$$Parcelable`.read(parcel, map))
                ++i
            }
            // Price travels as a Java Serializable, matching writeSerializable in write.
            val price = parcel.readSerializable() as BigDecimal
            val currencyCode = parcel.readString()
            val defaultProduct: CouponProduct = `CouponProduct$$Parcelable`.readProduct(parcel, map)
            val scale = parcel.readInt()
            val constraintsSize: Int = parcel.readInt()
            val constraints: ArrayList<CardRequirement?>? =
                if (constraintsSize < 0) null else ArrayList(constraintsSize)
            var j = 0
            while (constraints != null && j < constraintsSize) {
                val string = parcel.readString()
                // Constraints travel by enum name. A name unknown to CardRequirement makes valueOf
                // throw IllegalArgumentException, and a null string restores a null entry.
                constraints.add(if (string == null) null else CardRequirement.valueOf(string))
                ++j
            }
            // The object is built only after every field has been read. It is therefore registered
            // afterwards, under both the reservation and the stream id.
            val couponInformation = CouponInformation(
                couponId!!,
                name!!,
                limit,
                preconfiguredProducts!!,
                price,
                currencyCode!!,
                defaultProduct,
                scale,
                constraints!!
            )
            // Mapping both ids to the finished object lets later references to either id resolve
            // to this same instance.
            map.put(reservationId, couponInformation)
            map.put(id, couponInformation)
            return couponInformation
        }

        @JvmStatic
        fun write(information: CouponInformation, parcel: Parcel, i: Int, map: IdentityCollection) {
            // If getKey returns anything other than -1, this instance was already written to this
            // parcel, and only its id is emitted.
            val existingId = map.getKey(information)
            if (existingId != -1) {
                parcel.writeInt(existingId)
            } else {
                val id = map.put(information)
                parcel.writeInt(id)
                parcel.writeString(information.couponId)
                parcel.writeString(information.name)
                parcel.writeInt(information.limit)
                // This -1 size marker pairs with the negative-size check in read.
                if (information.preconfiguredProducts == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(information.preconfiguredProducts!!.size)
                    for (orderProduct in information.preconfiguredProducts!!) {
                        `OrderProduct$$Parcelable`.write(orderProduct, parcel, i, map)
                    }
                }
                parcel.writeSerializable(information.price)
                parcel.writeString(information.currencyCode)
                // Written through the same collection, so a default product shared with another
                // part of the graph is emitted once and referenced by id afterwards.
                `CouponProduct$$Parcelable`.writeProduct(information.defaultProduct, parcel, i, map)
                parcel.writeInt(information.scale)
                if (information.constraints == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(information.constraints!!.size)
                    // One string per element: the enum name, or null for a null entry. This keeps
                    // the element count equal to the size written above.
                    for (value in information.constraints) {
                        parcel.writeString(value?.name)
                    }
                }
            }
        }
    }
}
