/*
 * Wraps a MealExtension as an Android Parcelable on Parceler's IdentityCollection, so each
 * instance is written once and any later occurrence in the same pass is written as its slot
 * number. writeMealExtension and readFromParcel must keep the same order: slot, product id, text,
 * nullable price, child count and children. ProductId, MonetaryAmount and OrderChildProduct go
 * through their own wrappers and share the caller's identity map.
 */
package fi.valrano.app.domain.model.order.product

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.domain.model.`MonetaryAmount$$Parcelable`
import fi.valrano.app.purchase.products.model.`ProductId$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `MealExtension$$Parcelable`(
	val mealExtension: MealExtension
): Parcelable, ParcelWrapper<MealExtension> {

	override fun getParcel(): MealExtension {
		return mealExtension
	}

	companion object {
		@JvmField
		val CREATOR = object: Parcelable.Creator<`MealExtension$$Parcelable`> {

			override fun createFromParcel(parcel: Parcel): `MealExtension$$Parcelable` {
				return `MealExtension$$Parcelable`(
					mealExtension = readFromParcel(parcel, IdentityCollection())!!
				)
			}

			override fun newArray(size: Int): Array<`MealExtension$$Parcelable`?> = arrayOfNulls(size)

		}

		@JvmStatic
		fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): MealExtension? {
			val slot = parcel.readInt()
			if (identityMap.containsKey(slot)) {
				// A slot that is still only reserved means a loop back into an unfinished
				// instance, which cannot be resolved.
				if (identityMap.isReserved(slot)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")

				}
				return identityMap.get(slot) as MealExtension?
			}

			// The slot is reserved before nested objects are read, so a back-reference is caught
			// as a loop.
			val slot1 = identityMap.reserve()
			val productId = `ProductId$$Parcelable`.read(parcel, identityMap)
			val string1 = parcel.readString()
			// price may be null; write and read carry that through.
			val monetaryAmount = `MonetaryAmount$$Parcelable`.read(parcel, identityMap)
			var list1: ArrayList<OrderChildProduct>? = null
			val int1 = parcel.readInt()
			// A count of -1 leaves list1 null, so building the MealExtension below throws; every
			// child read must also be non-null.
			if (int1 >= 0) {
				list1 = ArrayList(int1)
				for (int1_index in 0 until int1) {
					list1.add(
						`OrderChildProduct$$Parcelable`.readProduct(parcel, identityMap)!!
					)
				}
			}
			val mealExtension: MealExtension = MealExtension(
				productId = productId,
				text = string1!!,
				price = monetaryAmount,
				childProducts = list1!!
			)
			// The instance is registered under both slots, so later references in this pass
			// resolve to it.
			identityMap.put(slot1, mealExtension)
			identityMap.put(slot, mealExtension)
			return mealExtension
		}

		@JvmStatic
		fun writeMealExtension(
			mealExtension: MealExtension?,
			parcel: Parcel,
			flags: Int,
			identityMap: IdentityCollection,
		) {
			// -1 means this extension has not been written yet; otherwise only its slot is
			// written.
			val slot = identityMap.getKey(mealExtension)
			if (slot != -1) {
				parcel.writeInt(slot)
			} else {
				parcel.writeInt(identityMap.put(mealExtension))
				// The fields follow the new slot in exactly the order readFromParcel reads them.
				`ProductId$$Parcelable`.write(mealExtension!!.productId, parcel, flags, identityMap)
				parcel.writeString(mealExtension.text)
				`MonetaryAmount$$Parcelable`.write(mealExtension.price, parcel, flags, identityMap)
				// -1 stands for a null list; otherwise the size comes first and then each child.
				if (mealExtension.childProducts == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(mealExtension.childProducts.size)
					for (item in mealExtension.childProducts) {
						`OrderChildProduct$$Parcelable`.writeProduct(item, parcel, flags, identityMap)
					}
				}
			}
		}
	}

	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Each top-level write starts a new identity map, so slot sharing covers only this parcel
		// write.
		`MealExtension$$Parcelable`.writeMealExtension(
			mealExtension = mealExtension,
			parcel = parcel,
			flags = flags,
			identityMap = IdentityCollection()
		)
	}

}
