/*
 * Lets any PurchaseItem travel through an Android Parcel. Each item is preceded by an identity
 * key, and PurchaseItemSerializer handles the body. An instance repeated in the same parcel is
 * written as its key alone and read back as the object already built. Unlike the sibling wrappers,
 * read takes no reservation before deserializing, so the key is registered only after the
 * serializer returns.
 */
package fi.valrano.app.purchase.products

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.buildorder2.PurchaseItemSerializer
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("RedundantVisibilityModifier", "RemoveRedundantQualifierName")
public class `PurchaseItem$$Parcelable` : Parcelable, ParcelWrapper<fi.valrano.app.purchase.products.PurchaseItem> {
	private var wrapped: fi.valrano.app.purchase.products.PurchaseItem

	public override fun getParcel(): fi.valrano.app.purchase.products.PurchaseItem {
		return wrapped
	}

	public constructor(wrapped: fi.valrano.app.purchase.products.PurchaseItem) {
		this.wrapped = wrapped
	}

	public override fun describeContents(): Int {
		return 0
	}

	public override fun writeToParcel(out: Parcel, flags: Int) {
		// A fresh identity map is used per top-level write, matching the fresh map in
		// createFromParcel.
		write(wrapped, out, flags, IdentityCollection())
	}

	public companion object {
		public @JvmField val CREATOR: Parcelable.Creator<fi.valrano.app.purchase.products.`PurchaseItem$$Parcelable`> = object : Parcelable.Creator<fi.valrano.app.purchase.products.`PurchaseItem$$Parcelable`> {
			public override fun createFromParcel(parcel: Parcel): fi.valrano.app.purchase.products.`PurchaseItem$$Parcelable` {
				return fi.valrano.app.purchase.products.`PurchaseItem$$Parcelable`(read(parcel, IdentityCollection()))
			}

			public override fun newArray(size: Int): Array<fi.valrano.app.purchase.products.`PurchaseItem$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		public fun read(parcel: Parcel, identityMap: IdentityCollection): fi.valrano.app.purchase.products.PurchaseItem {
			// The key comes first. The body follows only if this key is new to the map.
			val __identity = parcel.readInt()
			var purchaseItem: fi.valrano.app.purchase.products.PurchaseItem
			if (identityMap.containsKey(__identity)) {
				if (identityMap.isReserved(__identity)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				}

				return identityMap.get(__identity) as fi.valrano.app.purchase.products.PurchaseItem
			} else {
				// fromParcel must consume exactly what writeItem wrote, because whatever follows
				// in the parcel starts right after it.
				purchaseItem = PurchaseItemSerializer().fromParcel(parcel)
				// The item is stored under the written key, so a later occurrence of that key
				// returns this same object.
				identityMap.put(__identity, purchaseItem)
				return purchaseItem
			}
		}

		@JvmStatic
		public fun write(purchaseItem: fi.valrano.app.purchase.products.PurchaseItem, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
			val __nextId = identityMap.getKey(purchaseItem)
			if (__nextId != -1) {
				parcel.writeInt(__nextId)
			} else {
				// put assigns the next key and returns it. read later stores the rebuilt item
				// under that key.
				parcel.writeInt(identityMap.put(purchaseItem))
				PurchaseItemSerializer().writeItem(purchaseItem, parcel)
			}
		}
	}
}
