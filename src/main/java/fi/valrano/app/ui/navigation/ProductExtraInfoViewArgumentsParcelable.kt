/*
 * Wraps ProductExtraInfoViewArguments as an Android Parcelable through Parceler's identity map.
 * write emits an instance key followed by the product id, the country code and the nutrition flag,
 * and read consumes them in exactly that order, so the two must change together. An object already
 * seen in the same pass is written as its key alone and is read back as the same instance.
 * createFromParcel and writeToParcel each start a fresh IdentityCollection, so instances are
 * shared only within a single parcel operation.
 */
package fi.valrano.app.ui.navigation

import fi.valrano.app.purchase.products.model.`ProductId$$Parcelable`

public class `ProductExtraInfoViewArguments$$Parcelable`(
	@JvmField public var instance: ProductExtraInfoViewArguments
) : android.os.Parcelable, org.parceler.ParcelWrapper<ProductExtraInfoViewArguments> {

	public override fun getParcel(): ProductExtraInfoViewArguments {
		return instance
	}

	public override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
		write(instance, parcel, flags, org.parceler.IdentityCollection())
	}

	public override fun describeContents(): Int {
		return 0
	}

	public companion object {
		@JvmStatic
		public fun read(parcel: android.os.Parcel, identityMap: org.parceler.IdentityCollection): ProductExtraInfoViewArguments {
			val flag = parcel.readInt()
			// A known key means this object was already read. A key that is reserved but not yet
			// filled means the object is still being built, so the read throws instead of looping.
			if (identityMap.containsKey(flag)) {
				if (identityMap.isReserved(flag)) {
					throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				}
				return identityMap.get<ProductExtraInfoViewArguments>(flag)
			}
			val output_inserter = identityMap.reserve()
			var input_generic = `ProductId$$Parcelable`.read(parcel, identityMap)
			var input_extraInfoCountryCode = parcel.readString()
			// The boolean travels as an int: 1 reads back as true and any other value reads back
			// as false.
			var input_showNutritionLabels = parcel.readInt() == 1

			var output = ProductExtraInfoViewArguments(
				input_generic,
				input_extraInfoCountryCode!!,
				input_showNutritionLabels)

			// Storing the result under both the reserved slot and the read key lets later
			// references in the same parcel resolve to this instance.
			identityMap.put(output_inserter, output)
			identityMap.put(flag, output)
			return output
		}

		@JvmStatic
		public fun write(input_obj: ProductExtraInfoViewArguments, parcel: android.os.Parcel, flags: Int, identityMap: org.parceler.IdentityCollection) {
			val handle = identityMap.getKey(input_obj)
			// A handle of -1 means the object has not been written yet. Any other handle means
			// only that key is written, and the reader returns the earlier instance.
			if (handle != -1) {
				parcel.writeInt(handle)
				return
			}
			parcel.writeInt(identityMap.put(input_obj))
			`ProductId$$Parcelable`.write(input_obj.productId, parcel, flags, identityMap)
			parcel.writeString(input_obj.countryCodeAlpha2)
			parcel.writeInt(if (input_obj.showNutrition) 1 else 0)
		}

		@JvmField
		public val CREATOR: android.os.Parcelable.Creator<`ProductExtraInfoViewArguments$$Parcelable`> = object : android.os.Parcelable.Creator<`ProductExtraInfoViewArguments$$Parcelable`> {

			public override fun createFromParcel(parcel: android.os.Parcel): `ProductExtraInfoViewArguments$$Parcelable` {
				return `ProductExtraInfoViewArguments$$Parcelable`(
					`ProductExtraInfoViewArguments$$Parcelable`.read(parcel, org.parceler.IdentityCollection())
				)
			}

			public override fun newArray(size: Int): Array<`ProductExtraInfoViewArguments$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}
	}
}
