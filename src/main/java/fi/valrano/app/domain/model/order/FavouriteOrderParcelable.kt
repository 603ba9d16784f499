/*
 * Wraps a FavouriteOrder as an Android Parcelable using Parceler's IdentityCollection, so an
 * instance seen earlier in the same pass is written and read back as a slot number instead of
 * being repeated. writeToParcel and createFromParcel each start a fresh identity map, and nested
 * products share that map through their own wrapper. writeOrder and readFromParcel must keep the
 * same field order: slot, id, name, product count and products, currency code, category id, and
 * the previous-order flag as an int.
 */
package fi.valrano.app.domain.model.order

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.order.product.`OrderProduct$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `FavouriteOrder$$Parcelable`(
	val favouriteOrder: FavouriteOrder
): Parcelable, ParcelWrapper<FavouriteOrder> {

	override fun getParcel(): FavouriteOrder {
		return favouriteOrder
	}

	companion object {
		@JvmField
		val CREATOR = object: Parcelable.Creator<`FavouriteOrder$$Parcelable`> {

			override fun createFromParcel(parcel: Parcel): `FavouriteOrder$$Parcelable` {
				return `FavouriteOrder$$Parcelable`(
					favouriteOrder = readFromParcel(parcel, IdentityCollection())
				)
			}

			override fun newArray(size: Int): Array<`FavouriteOrder$$Parcelable`?> = arrayOfNulls(size)

		}

		@JvmStatic
		fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): FavouriteOrder {
			// The leading int is the slot; a known slot returns the stored instance, but a slot
			// that is still only reserved means this object is being read inside its own
			// construction, so reading stops with an exception.
			val slot = parcel.readInt()
			if (identityMap.containsKey(slot)) {
				if (identityMap.isReserved(slot)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")

				}
				return identityMap.get(slot) as FavouriteOrder
			}

			// The slot is reserved before nested products are read, so a product that refers back
			// to this order is caught as a loop.
			val slot1 = identityMap.reserve()
			val string1 = parcel.readString()
			val string2 = parcel.readString()
			val int1 = parcel.readInt()
			var list1: HashSet<OrderProduct>? = null
			// A count of -1 leaves list1 null, and the constructor call below then throws on
			// list1!!.
			if (int1 >= 0) {
				list1 = HashSet(int1)
				for (int1_index in 0 until int1) {
					list1.add(
						`OrderProduct$$Parcelable`.read(parcel, identityMap)
					)
				}
			}
			val string3 = parcel.readString()
			val string4 = parcel.readString()
			// The flag is stored as an int, where 1 means true.
			val boolean1 = parcel.readInt() == 1
			val favouriteOrder: FavouriteOrder = FavouriteOrder(
				id = string1!!,
				name = string2!!,
				preconfiguredProducts = list1!!,
				currencyCode = string3!!,
				categoryId = string4,
				previousOrder = boolean1
			)
			// The new instance is stored under both the reserved slot and the written slot, so
			// later references to either one resolve to it.
			identityMap.put(slot1, favouriteOrder)
			identityMap.put(slot, favouriteOrder)
			return favouriteOrder
		}

		@JvmStatic
		fun writeOrder(
			order: FavouriteOrder,
			parcel: Parcel,
			flags: Int,
			identityMap: IdentityCollection,
		) {
			// getKey gives -1 for an order not yet written; an order already written is sent as
			// its slot alone.
			val slot = identityMap.getKey(order)
			if (slot != -1) {
				parcel.writeInt(slot)
			} else {
				// put assigns a new slot and returns it, and that slot is written before the
				// fields, as the reader expects.
				parcel.writeInt(identityMap.put(order))
				parcel.writeString(order.id)
				parcel.writeString(order.name)
				// -1 stands for a null set; otherwise the count comes first and then each product.
				if (order.productKeys == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(order.productKeys.size)
					for (item in order.productKeys) {
						`OrderProduct$$Parcelable`.write(item, parcel, flags, identityMap)
					}
				}
				parcel.writeString(order.currencyCode)
				parcel.writeString(order.categoryId)
				// Writes 1 for true and 0 for false, matching the reader's check.
				parcel.writeInt(
					(if (!order.previousOrder) 0 else 1)
				)
			}
		}
	}

	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A fresh identity map means instances are shared only within this single write.
		`FavouriteOrder$$Parcelable`.writeOrder(
			order = favouriteOrder,
			parcel = parcel,
			flags = flags,
			identityMap = IdentityCollection()
		)
	}

}
