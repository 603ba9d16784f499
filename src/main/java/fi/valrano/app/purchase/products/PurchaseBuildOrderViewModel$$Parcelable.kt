/*
 * Moves a PurchaseBuildOrderViewModel through an Android Parcel, keyed by an IdentityCollection
 * that maps each instance to an int. write puts the key first. Only for an instance not seen
 * before does it add two nullable strings and the info bar model. read consumes that same sequence
 * in the same order and rebuilds the view model through its three-argument constructor. When a key
 * has been seen already, only the key is written, and read returns the stored object. The loading,
 * errorMessage and loadState fields are never written, so they come back at their constructor
 * defaults.
 */
package fi.valrano.app.purchase.products

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("RedundantVisibilityModifier", "RemoveRedundantQualifierName")
public class `PurchaseBuildOrderViewModel$$Parcelable` : Parcelable, ParcelWrapper<fi.valrano.app.purchase.products.PurchaseBuildOrderViewModel> {
	private var wrapped: fi.valrano.app.purchase.products.PurchaseBuildOrderViewModel

	public override fun getParcel(): fi.valrano.app.purchase.products.PurchaseBuildOrderViewModel {
		return wrapped
	}

	public constructor(wrapped: fi.valrano.app.purchase.products.PurchaseBuildOrderViewModel) {
		this.wrapped = wrapped
	}

	public override fun describeContents(): Int {
		return 0
	}

	public override fun writeToParcel(out: Parcel, flags: Int) {
		// Each top-level write starts a fresh identity map, so keys only mean something within one
		// parcel.
		write(wrapped, out, flags, IdentityCollection())
	}

	public companion object {
		public @JvmField val CREATOR: Parcelable.Creator<fi.valrano.app.purchase.products.`PurchaseBuildOrderViewModel$$Parcelable`> = object : Parcelable.Creator<fi.valrano.app.purchase.products.`PurchaseBuildOrderViewModel$$Parcelable`> {
			public override fun createFromParcel(parcel: Parcel): fi.valrano.app.purchase.products.`PurchaseBuildOrderViewModel$$Parcelable` {
				// The fresh map here mirrors writeToParcel, so read sees the same key numbering
				// that write produced.
				return fi.valrano.app.purchase.products.`PurchaseBuildOrderViewModel$$Parcelable`(read(parcel, IdentityCollection()))
			}

			public override fun newArray(size: Int): Array<fi.valrano.app.purchase.products.`PurchaseBuildOrderViewModel$$Parcelable`?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		public fun read(parcel: Parcel, identityMap: IdentityCollection): fi.valrano.app.purchase.products.PurchaseBuildOrderViewModel {
			// This is either a new key from identityMap.put in write, or the key of an instance
			// already written earlier in this parcel.
			val __identity = parcel.readInt()
			var restaurantName: ObservableField<String?>?
			var restaurantAddress: ObservableField<String?>?
			var infoBar: fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel?
			var viewModel: fi.valrano.app.purchase.products.PurchaseBuildOrderViewModel
			if (identityMap.containsKey(__identity)) {
				// A reserved key here means a nested read has come back to an object that is still
				// being built.
				if (identityMap.isReserved(__identity)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				}

				return identityMap.get(__identity) as fi.valrano.app.purchase.products.PurchaseBuildOrderViewModel
			} else {
				// The slot is reserved before the nested reads. Both the reserved slot and the
				// written key are then filled with the finished object.
				val __reservation = identityMap.reserve()
				// A marker of -1 means null and 1 means present, matching write, so any negative
				// marker yields null.
				restaurantName = if (parcel.readInt() < 0) {
					null
				} else {
					ObservableField(parcel.readString())
				}
				restaurantAddress = if (parcel.readInt() < 0) {
					null
				} else {
					ObservableField(parcel.readString())
				}
				// The info bar shares this identityMap, so an info bar written twice in one parcel
				// comes back as one instance.
				infoBar = fi.valrano.app.purchase.infobar.`PurchaseInfoBarViewModel$$Parcelable`.readModel(parcel, identityMap)
				// The non-null assertions make a null marker for either string field, or a null
				// info bar, throw a NullPointerException here.
				viewModel = PurchaseBuildOrderViewModel(restaurantName!!, restaurantAddress!!, infoBar!!)
				identityMap.put(__reservation, viewModel)
				identityMap.put(__identity, viewModel)
				return viewModel
			}
		}

		@JvmStatic
		public fun write(viewModel: fi.valrano.app.purchase.products.PurchaseBuildOrderViewModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
			val __nextId = identityMap.getKey(viewModel)
			// A value of -1 from getKey means this instance is not yet in the map.
			if (__nextId != -1) {
				parcel.writeInt(__nextId)
			} else {
				parcel.writeInt(identityMap.put(viewModel))
				// secondaryBinding returns restaurantName, so the name goes out first and read
				// takes it as its first field. The address follows as primaryBinding.
				var __nullTestValue = viewModel.secondaryBinding
				if (__nullTestValue == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(1)
					parcel.writeString(viewModel.secondaryBinding.get() as String?)
				}
				__nullTestValue = viewModel.primaryBinding
				if (__nullTestValue == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(1)
					// The cast leaves a null value as null. writeString records that null, and
					// read then wraps it in an ObservableField.
					parcel.writeString(viewModel.primaryBinding.get() as String?)
				}
				fi.valrano.app.purchase.infobar.`PurchaseInfoBarViewModel$$Parcelable`.writeModel(viewModel.infoBarModel, parcel, flags, identityMap)
			}
		}
	}
}
