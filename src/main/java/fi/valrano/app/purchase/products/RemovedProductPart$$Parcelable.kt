/*
 * Writes a RemovedProductPart to an Android Parcel, and reads it back, as an identity key. For an
 * instance not seen before, the key is followed by the id, name and description strings. read
 * rebuilds the object through its three-argument constructor. Both sides start from a fresh
 * IdentityCollection per top-level parcel, so a part written twice comes back as one shared
 * instance.
 */
package fi.valrano.app.purchase.products

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("RedundantVisibilityModifier", "RemoveRedundantQualifierName")
public class `RemovedProductPart$$Parcelable` : Parcelable, ParcelWrapper<fi.valrano.app.purchase.products.RemovedProductPart> {
	private var wrapped: fi.valrano.app.purchase.products.RemovedProductPart

	public override fun getParcel(): fi.valrano.app.purchase.products.RemovedProductPart {
		return wrapped
	}

	public constructor(wrapped: fi.valrano.app.purchase.products.RemovedProductPart) {
		this.wrapped = wrapped
	}

	public override fun describeContents(): Int {
		return 0
	}

	public override fun writeToParcel(out: Parcel, flags: Int) {
		write(wrapped, out, flags, IdentityCollection())
	}

	public companion object {
		public @JvmField val
				CREATOR: Parcelable.Creator<fi.valrano.app.purchase.products.`RemovedProductPart$$Parcelable`> = object : Parcelable.Creator<fi.valrano.app.purchase.products.`RemovedProductPart$$Parcelable`> {
			public override fun createFromParcel(parcel: Parcel):
					fi.valrano.app.purchase.products.`RemovedProductPart$$Parcelable` {
				return fi.valrano.app.purchase.products.`RemovedProductPart$$Parcelable`(read(parcel, IdentityCollection()))
			}

			public override fun newArray(size: Int):
					Array<fi.valrano.app.purchase.products.`RemovedProductPart$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		public fun read(parcel: Parcel, identityMap: IdentityCollection):
				fi.valrano.app.purchase.products.RemovedProductPart {
			val __identity = parcel.readInt()
			var removedProductPart: fi.valrano.app.purchase.products.RemovedProductPart
			// A known key returns the stored part and reads nothing more from the parcel.
			return if (identityMap.containsKey(__identity)) {
				if (identityMap.isReserved(__identity)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				}

				identityMap.get(__identity) as fi.valrano.app.purchase.products.RemovedProductPart
			} else {
				// The slot is reserved before reading the fields. Both it and the written key
				// receive the finished part.
				val __reservation = identityMap.reserve()
				// The id and name are asserted non-null, so a null string in either position
				// throws. The description may be null.
				val id = parcel.readString()!!
				val  name = parcel.readString()!!
				val description = parcel.readString()
				removedProductPart = RemovedProductPart(id, name, description)
				identityMap.put(__reservation, removedProductPart)
				identityMap.put(__identity, removedProductPart)
				removedProductPart
			}
		}

		@JvmStatic
		public fun write(removedProductPart:
						  fi.valrano.app.purchase.products.RemovedProductPart, parcel: Parcel,
						  flags: Int, identityMap: IdentityCollection) {
			// A value of -1 means this part has not yet been written in this parcel.
			val __nextId = identityMap.getKey(removedProductPart)
			if (__nextId != -1) {
				parcel.writeInt(__nextId)
			} else {
				parcel.writeInt(identityMap.put(removedProductPart))
				// The order id, name, description must match the three reads in read exactly.
				parcel.writeString(removedProductPart.id)
				parcel.writeString(removedProductPart.name)
				parcel.writeString(removedProductPart.description)
			}
		}
	}
}
