/*
 * Carries a TargetPath through an Android Parcel. An identity key comes first; for a path not seen
 * before, it is followed by a count and then that many restrictions, each encoded by
 * RestrictionParcelConverter. read rebuilds the list and passes it to the TargetPath constructor.
 * It registers the result under both a reserved slot and the written key, so later references in
 * the same parcel resolve to the same path.
 */
package fi.valrano.app.purchase.products

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.buildorder2.PurchaseRestriction
import fi.valrano.app.buildorder2.RestrictionParcelConverter
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("RedundantVisibilityModifier", "RemoveRedundantQualifierName")
public class `TargetPath$$Parcelable` : Parcelable, ParcelWrapper<fi.valrano.app.purchase.products.TargetPath> {
	private var wrapped: fi.valrano.app.purchase.products.TargetPath

	public override fun getParcel(): fi.valrano.app.purchase.products.TargetPath {
		return wrapped
	}

	public constructor(wrapped: fi.valrano.app.purchase.products.TargetPath) {
		this.wrapped = wrapped
	}

	public override fun describeContents(): Int {
		return 0
	}

	public override fun writeToParcel(out: Parcel, flags: Int) {
		// A fresh identity map is used per top-level write, mirroring createFromParcel.
		write(wrapped, out, flags, IdentityCollection())
	}

	public companion object {
		public @JvmField val CREATOR: Parcelable.Creator<fi.valrano.app.purchase.products.`TargetPath$$Parcelable`> = object : Parcelable.Creator<fi.valrano.app.purchase.products.`TargetPath$$Parcelable`> {
			public override fun createFromParcel(parcel: Parcel): fi.valrano.app.purchase.products.`TargetPath$$Parcelable` {
				return fi.valrano.app.purchase.products.`TargetPath$$Parcelable`(read(parcel, IdentityCollection()))
			}

			public override fun newArray(size: Int): Array<fi.valrano.app.purchase.products.`TargetPath$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		public fun read(parcel: Parcel, identityMap: IdentityCollection): fi.valrano.app.purchase.products.TargetPath {
			val __identity = parcel.readInt()
			var targetPath: fi.valrano.app.purchase.products.TargetPath
			// A known key returns the stored path and reads no count or restrictions.
			if (identityMap.containsKey(__identity)) {
				if (identityMap.isReserved(__identity)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				}

				return identityMap.get(__identity) as fi.valrano.app.purchase.products.TargetPath
			} else {
				val __reservation = identityMap.reserve()
				val converter = RestrictionParcelConverter()
				// The count is read once, before repeat runs. For example, a count of 2 reads two
				// restrictions in order, and a count of 0 gives an empty path.
				val targets = ArrayList<PurchaseRestriction>().apply { repeat(parcel.readInt()) { add(converter.fromParcel(parcel)) } }
				// An ArrayList argument selects the primary constructor, so this list becomes
				// targets as it is.
				targetPath = TargetPath(targets)
				identityMap.put(__reservation, targetPath)
				identityMap.put(__identity, targetPath)
				return targetPath
			}
		}

		@JvmStatic
		public fun write(targetPath: fi.valrano.app.purchase.products.TargetPath, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
			// A value of -1 means this path has not yet been written in this parcel.
			val __nextId = identityMap.getKey(targetPath)
			if (__nextId != -1) {
				parcel.writeInt(__nextId)
			} else {
				parcel.writeInt(identityMap.put(targetPath))
				// Only targets are written; size is recomputed by the constructor on read.
				// The reader must consume exactly the size and items stored here.
				val converter = RestrictionParcelConverter()
				parcel.writeInt(targetPath.targets.size)
				targetPath.targets.forEach { converter.toParcel(it, parcel) }
			}
		}
	}
}
