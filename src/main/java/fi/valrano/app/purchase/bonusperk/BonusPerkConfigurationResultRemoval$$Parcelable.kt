/*
 * Moves a BonusPerkConfigurationResultRemoval through a Parcel. writeToParcel and CREATOR each
 * create their own IdentityCollection and call write or read. The layout is an identity int, then
 * id, then name, and read must consume them in that order. Repeat references within one parcel
 * carry only the identity and resolve to the instance already read.
 */
package fi.valrano.app.purchase.bonusperk

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `BonusPerkConfigurationResultRemoval$$Parcelable` : Parcelable, ParcelWrapper<BonusPerkConfigurationResultRemoval> {
	@JvmField
	var model: BonusPerkConfigurationResultRemoval

	constructor(model: BonusPerkConfigurationResultRemoval) {
		this.model = model
	}

	override fun getParcel(): BonusPerkConfigurationResultRemoval {
		return this.model
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// The identity map is scoped to this one write call.
		write(this.model, dest, flags, IdentityCollection())
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<`BonusPerkConfigurationResultRemoval$$Parcelable`> =
			object : Parcelable.Creator<`BonusPerkConfigurationResultRemoval$$Parcelable`> {
				override fun createFromParcel(parcel: Parcel): `BonusPerkConfigurationResultRemoval$$Parcelable` {
					return `BonusPerkConfigurationResultRemoval$$Parcelable`(
						read(
							parcel,
							IdentityCollection()
						)
					)
				}

				override fun newArray(size: Int): Array<`BonusPerkConfigurationResultRemoval$$Parcelable`?> {
					return arrayOfNulls(size)
				}
			}

		@JvmStatic
		fun read(parcel: Parcel, identityMap: IdentityCollection): BonusPerkConfigurationResultRemoval {
			// The leading int is the identity that write stored, either a new key or a repeat of
			// an earlier one.
			val identity = parcel.readInt()
			if (identityMap.containsKey(identity)) {
				// Reserved means a back-reference arrived while this instance was still being
				// built, which cannot be resolved.
				return if (identityMap.isReserved(identity)) {
					throw ParcelerRuntimeException(
						"An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
					)
				} else {
					identityMap.get(identity) as BonusPerkConfigurationResultRemoval
				}
			} else {
				// Reserve a slot so a reference back to this instance is detected as a loop
				val reservation = identityMap.reserve()
				// Strings are read in the same order write emits them, id before name. Swapping
				// either side would swap the fields.
				val id = parcel.readString()
				val name = parcel.readString()
				// A null id or name from the parcel throws at !!, because both constructor
				// parameters are non-null.
				val removal = BonusPerkConfigurationResultRemoval(id!!, name!!)
				// Binding the reservation and the identity to the same object lets later repeats
				// return it.
				identityMap.put(reservation, removal)
				identityMap.put(identity, removal)
				return removal
			}
		}

		@JvmStatic
		fun write(instance: BonusPerkConfigurationResultRemoval, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
			// -1 means the instance is new to this collection, so its fields follow. Any other
			// value is a back-reference.
			val identity = identityMap.getKey(instance)
			if (identity != -1) {
				parcel.writeInt(identity)
			} else {
				parcel.writeInt(identityMap.put(instance))
				// Field order here defines the layout that read relies on.
				parcel.writeString(instance.id)
				parcel.writeString(instance.name)
			}
		}
	}
}
