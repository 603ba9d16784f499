/*
 * Wraps ProductListCategoryViewArguments as an Android Parcelable through Parceler's identity map.
 * write emits an instance key, then the root category id, the category id, the optional category
 * name and the origin's enum name. read consumes them in that same order. A repeated object is
 * written as its key alone and read back as the earlier instance. Each createFromParcel and
 * writeToParcel call uses a new IdentityCollection.
 */
package fi.valrano.app.ui.navigation

import fi.valrano.app.purchase.ProductOrigin

public class `ProductListCategoryViewArguments$$Parcelable`(
	@JvmField public var instance: ProductListCategoryViewArguments
) : android.os.Parcelable, org.parceler.ParcelWrapper<ProductListCategoryViewArguments> {

	public override fun getParcel(): ProductListCategoryViewArguments {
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
		public fun read(parcel: android.os.Parcel, identityMap: org.parceler.IdentityCollection): ProductListCategoryViewArguments {
			val flag = parcel.readInt()
			// A reserved but unfilled key signals an instance loop and throws. A filled key
			// returns the instance already read.
			if (identityMap.containsKey(flag)) {
				if (identityMap.isReserved(flag)) {
					throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				}
				return identityMap.get<ProductListCategoryViewArguments>(flag)
			}
			val output_inserter = identityMap.reserve()
			val output = ProductListCategoryViewArguments(
				rootCategoryId = parcel.readString()!!,
				categoryId = parcel.readString()!!,
				categoryName = parcel.readString(),
				productOrigin = parcel.readString()?.let { ProductOrigin.valueOf(it) }!!)
			identityMap.put(output_inserter, output)
			identityMap.put(flag, output)
			return output
		}

		@JvmStatic
		public fun write(input_obj: ProductListCategoryViewArguments, parcel: android.os.Parcel, flags: Int, identityMap: org.parceler.IdentityCollection) {
			val handle = identityMap.getKey(input_obj)
			// A handle of -1 marks a first occurrence. Otherwise only the existing key is written.
			if (handle != -1) {
				parcel.writeInt(handle)
				return
			}
			parcel.writeInt(identityMap.put(input_obj))
			parcel.writeString(input_obj.rootCategoryId)
			parcel.writeString(input_obj.categoryId)
			parcel.writeString(input_obj.categoryName)
			parcel.writeString(input_obj.productOrigin?.name)
		}

		@JvmField
		public val CREATOR: android.os.Parcelable.Creator<`ProductListCategoryViewArguments$$Parcelable`> = object : android.os.Parcelable.Creator<`ProductListCategoryViewArguments$$Parcelable`> {

			public override fun createFromParcel(parcel: android.os.Parcel): `ProductListCategoryViewArguments$$Parcelable` {
				return `ProductListCategoryViewArguments$$Parcelable`(
					`ProductListCategoryViewArguments$$Parcelable`.read(parcel, org.parceler.IdentityCollection())
				)
			}

			public override fun newArray(size: Int): Array<`ProductListCategoryViewArguments$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}
	}
}
