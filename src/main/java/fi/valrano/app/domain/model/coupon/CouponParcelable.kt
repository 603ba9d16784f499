/*
 * Writes a Coupon into an Android Parcel and reads it back field by field, as the Parcelable
 * wrapper Parceler uses for Coupon. writeCoupon and readCoupon must keep exactly the same field
 * order, since the parcel carries no names. Both take an IdentityCollection that is shared with
 * the nested readers and writers for amounts, view properties and products. An instance met twice
 * in one pass is therefore written once and afterwards referenced by its integer key.
 * writeToParcel and CREATOR each start a fresh collection for one top-level coupon.
 */
package fi.valrano.app.domain.model.coupon

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.bonus.CardRequirement
import fi.valrano.app.domain.model.`OptionalMonetaryAmount$$Parcelable`
import org.joda.time.DateTime
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Coupon$$Parcelable`(var coupon: Coupon) : Parcelable, ParcelWrapper<Coupon> {
    override fun getParcel(): Coupon? {
        return coupon
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        val identityByReference = IdentityCollection()
        `Coupon$$Parcelable`.writeCoupon(coupon, parcel, i, identityByReference)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Coupon$$Parcelable`> = object : Parcelable.Creator<`Coupon$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Coupon$$Parcelable` {
                val identityByReference = IdentityCollection()
                return `Coupon$$Parcelable`(`Coupon$$Parcelable`.readCoupon(parcel, identityByReference))
            }

            override fun newArray(i: Int): Array<`Coupon$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        @JvmStatic
        fun readCoupon(parcel: Parcel, identityMap: IdentityCollection): Coupon {
            // Every coupon starts with an identity key; a key already in the map means this
            // instance was read earlier in the same pass and is returned as is.
            val idInParcel = parcel.readInt()
            return if (identityMap.containsKey(idInParcel)) {
                // A reserved key belongs to an object still being read, so reaching it again means
                // a reference cycle, which constructor-built classes cannot resolve.
                if (identityMap.isReserved(idInParcel)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                identityMap.get(idInParcel) as Coupon
            } else {
                // The slot is reserved before any field is read, so a nested read that loops back
                // is caught by the check above.
                val id = identityMap.reserve()
                // Reads follow writeCoupon's order. The local names do not match the fields they
                // hold; only the named arguments in the Coupon call below decide where each value
                // lands.
                val id1 = parcel.readString()
                val currencyCode = parcel.readInt()
                val discount_shown_percent = parcel.readString()
                val discount_shown_amount = parcel.readInt()
                val couponMax = parcel.readInt()
                val name = parcel.readString()
                val baseprice = `OptionalMonetaryAmount$$Parcelable`.read(parcel, identityMap)
                val price = `OptionalMonetaryAmount$$Parcelable`.read(parcel, identityMap)
                val couponExpire = parcel.readSerializable() as DateTime
                val discount_shown_percent1 = parcel.readSerializable() as DateTime
                val banner_id = parcel.readInt()
                // The first int is a null marker: -1 means no banner, otherwise the id follows, so
                // bannerId 7 is read from the pair 1, 7.
                val bannerId = if (parcel.readInt() < 0) null else parcel.readInt()
                val viewProperties = `CouponViewProperties$$Parcelable`.readFromParcel(parcel, identityMap)
                // A length of -1 stands for a null list; otherwise that many products follow.
                val length = parcel.readInt()
                val products = if (length < 0) {
                    null
                } else {
                    ArrayList<CouponProduct>(length).also { list ->
                        var i = 0
                        while (i < length) {
                            list.add(`CouponProduct$$Parcelable`.readProduct(parcel, identityMap))
                            i++
                        }
                    }
                }
                val length2 = parcel.readInt()
                val constraints = if (length2 < 0) {
                    null
                } else {
                    ArrayList<CardRequirement?>(length2).also { list ->
                        var i = 0
                        while (i < length2) {
                            // Each requirement travels as its enum name and is looked up with
                            // valueOf, so renaming a CardRequirement constant breaks parcels
                            // written before the rename.
                            list.add(parcel.readString()?.let { CardRequirement.valueOf(it) })
                            i++
                        }
                    }
                }
                val discount_shown_text = parcel.readString()

                // The !! conversions throw if a required string or the product list came back
                // null.
                Coupon(
                    id = id1!!,
                    couponSequenceNumber = currencyCode,
                    couponNumber = discount_shown_percent!!,
                    batchSize = discount_shown_amount,
                    max = couponMax,
                    name = name!!,
                    basePrice = baseprice,
                    price = price,
                    validityEndTime = couponExpire,
                    creationTime = discount_shown_percent1,
                    restaurantId = banner_id,
                    bannerId = bannerId,
                    viewProperties = viewProperties,
                    productAlternatives = products!!,
                    constraints = constraints as List<CardRequirement>,
                    countryCode = discount_shown_text!!
                ).also { coupon ->
                    identityMap.put(id, coupon)
                    // The coupon is stored under the reserved key and under the key read from the
                    // parcel, so later references to either resolve to this instance.
                    identityMap.put(idInParcel, coupon)
                }
            }
        }

        @JvmStatic
        fun writeCoupon(coupon: Coupon, parcel: Parcel, i: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for an instance not yet written in this pass; for any other key,
            // only that key is written and the reader resolves it from its map.
            val id = identityMap.getKey(coupon)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put registers the coupon and returns its new key, which is written first so
                // readCoupon can register the same instance under it.
                parcel.writeInt(identityMap.put(coupon))
                parcel.writeString(coupon.id)
                parcel.writeInt(coupon.couponSequenceNumber)
                parcel.writeString(coupon.couponNumber)
                parcel.writeInt(coupon.batchSize)
                parcel.writeInt(coupon.max)
                parcel.writeString(coupon.name)
                `OptionalMonetaryAmount$$Parcelable`.write(coupon.basePrice, parcel, i, identityMap)
                `OptionalMonetaryAmount$$Parcelable`.write(coupon.price, parcel, i, identityMap)
                parcel.writeSerializable(coupon.validityEndTime)
                parcel.writeSerializable(coupon.creationTime)
                parcel.writeInt(coupon.restaurantId)
                if (coupon.bannerId == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(coupon.bannerId!!)
                }
                `CouponViewProperties$$Parcelable`.writeProperties(coupon.viewProperties, parcel, i, identityMap)
                if (coupon.productAlternatives == null) {
                    parcel.writeInt(-1)
                } else {
                    // Size prefix, then each product through its own writer sharing the same
                    // identity map.
                    parcel.writeInt(coupon.productAlternatives!!.size)
                    for (couponProduct in coupon.productAlternatives!!) {
                        `CouponProduct$$Parcelable`.writeProduct(couponProduct, parcel, i, identityMap)
                    }
                }
                if (coupon.constraints == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(coupon.constraints!!.size)
                    for (cardRequirement in coupon.constraints!!) {
                        parcel.writeString(cardRequirement?.name)
                    }
                }
                // countryCode is the last field, matching the final readString in readCoupon.
                parcel.writeString(coupon.countryCode)
            }
        }
    }
}
