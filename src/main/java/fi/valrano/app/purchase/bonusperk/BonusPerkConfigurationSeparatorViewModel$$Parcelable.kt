/*
 * Moves a BonusPerkConfigurationSeparatorViewModel through a Parcel. The class holds no state, so
 * the only data in the parcel is the identity int. read either returns the instance already seen
 * for that identity or builds a new one. Both sides share one IdentityCollection per top-level
 * call, created in writeToParcel or CREATOR.
 */
package fi.valrano.app.purchase.bonusperk

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `BonusPerkConfigurationSeparatorViewModel$$Parcelable` : Parcelable, ParcelWrapper<BonusPerkConfigurationSeparatorViewModel> {
	@JvmField
	var model: BonusPerkConfigurationSeparatorViewModel

	constructor(model: BonusPerkConfigurationSeparatorViewModel) {
		this.model = model
	}

	override fun getParcel(): BonusPerkConfigurationSeparatorViewModel {
		return this.model
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		write(this.model, dest, flags, IdentityCollection())
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<`BonusPerkConfigurationSeparatorViewModel$$Parcelable`> =
			object : Parcelable.Creator<`BonusPerkConfigurationSeparatorViewModel$$Parcelable`> {
				override fun createFromParcel(parcel: Parcel): `BonusPerkConfigurationSeparatorViewModel$$Parcelable` {
					return `BonusPerkConfigurationSeparatorViewModel$$Parcelable`(
						read(
							parcel,
							IdentityCollection()
						)
					)
				}

				override fun newArray(size: Int): Array<`BonusPerkConfigurationSeparatorViewModel$$Parcelable`?> {
					return arrayOfNulls(size)
				}
			}

		@JvmStatic
		fun read(parcel: Parcel, identityMap: IdentityCollection): BonusPerkConfigurationSeparatorViewModel {
			val identity = parcel.readInt()
			if (identityMap.containsKey(identity)) {
				return if (identityMap.isReserved(identity)) {
					throw ParcelerRuntimeException(
						"An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
					)
				} else {
					// A repeated identity returns the same separator object rather than a new one,
					// keeping references shared.
					identityMap.get(identity) as BonusPerkConfigurationSeparatorViewModel
				}
			} else {
				// Reserve a slot so a reference back to this instance is detected as a loop
				val reservation = identityMap.reserve()
				// No fields follow the identity, so the instance is built with no further reads.
				val separator = BonusPerkConfigurationSeparatorViewModel()
				identityMap.put(reservation, separator)
				identityMap.put(identity, separator)
				return separator
			}
		}

		@JvmStatic
		fun write(instance: BonusPerkConfigurationSeparatorViewModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
			val identity = identityMap.getKey(instance)
			if (identity != -1) {
				parcel.writeInt(identity)
			} else {
				// Nothing follows the key, so read must consume exactly this one int. Adding
				// fields to the model means adding matching writes and reads.
				parcel.writeInt(identityMap.put(instance))
			}
		}
	}
}
