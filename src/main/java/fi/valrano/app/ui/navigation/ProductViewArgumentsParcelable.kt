/*
 * Wraps ProductViewArguments as an Android Parcelable through Parceler's identity map. write emits
 * an instance key, then the root category id, the category id, the product id through its own
 * wrapper, and the origin's enum name. read consumes them in the same order, sharing one identity
 * map with the product id's reader. A repeated object is written as its key alone and read back as
 * the same instance, and each top-level call starts a new IdentityCollection.
 */
package fi.valrano.app.ui.navigation

import fi.valrano.app.purchase.ProductOrigin
import fi.valrano.app.purchase.products.model.`ProductId$$Parcelable`

public class `ProductViewArguments$$Parcelable`(
	@JvmField public var instance: ProductViewArguments
) : android.os.Parcelable, org.parceler.ParcelWrapper<ProductViewArguments> {

	public override fun getParcel(): ProductViewArguments {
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
		public fun read(parcel: android.os.Parcel, identityMap: org.parceler.IdentityCollection): ProductViewArguments {
			val flag = parcel.readInt()
			// A reserved key means this object is still under construction, which would loop, so
			// the read throws. A filled key returns the stored instance.
			if (identityMap.containsKey(flag)) {
				if (identityMap.isReserved(flag)) {
					throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				}
				return identityMap.get<ProductViewArguments>(flag)
			}
			val output_inserter = identityMap.reserve()
			val output = ProductViewArguments(
				rootCategoryId = parcel.readString()!!,
				categoryId = parcel.readString()!!,
				productId = `ProductId$$Parcelable`.read(parcel, identityMap),
				productOrigin = parcel.readString()?.let { ProductOrigin.valueOf(it) }!!)
			identityMap.put(output_inserter, output)
			identityMap.put(flag, output)
			return output
		}

		@JvmStatic
		public fun write(input_obj: ProductViewArguments, parcel: android.os.Parcel, flags: Int, identityMap: org.parceler.IdentityCollection) {
			val handle = identityMap.getKey(input_obj)
			// -1 means the object is new to this pass. Otherwise its key alone stands in for it.
			if (handle != -1) {
				parcel.writeInt(handle)
				return
			}
			parcel.writeInt(identityMap.put(input_obj))
			parcel.writeString(input_obj.rootCategoryId)
			parcel.writeString(input_obj.categoryId)
            `ProductId$$Parcelable`.write(input_obj.productId, parcel, flags, identityMap)
			parcel.writeString(input_obj.productOrigin?.name)
		}

		@JvmField
		public val CREATOR: android.os.Parcelable.Creator<`ProductViewArguments$$Parcelable`> = object : android.os.Parcelable.Creator<`ProductViewArguments$$Parcelable`> {

			public override fun createFromParcel(parcel: android.os.Parcel): `ProductViewArguments$$Parcelable` {
				return `ProductViewArguments$$Parcelable`(
					`ProductViewArguments$$Parcelable`.read(parcel, org.parceler.IdentityCollection())
				)
			}

			public override fun newArray(size: Int): Array<`ProductViewArguments$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}
	}
}
