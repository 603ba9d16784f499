/*
 * Moves a BonusPerkGroupViewModel through a Parcel. After the identity int it writes the id, then
 * title and description each as a marker int plus a string, then addTopSeparator as a Parcelable.
 * read consumes these in the same order. writeToParcel and CREATOR create the IdentityCollection
 * that lets repeated references resolve to one instance.
 */
package fi.valrano.app.purchase.bonusperk

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `BonusPerkGroupViewModel$$Parcelable` : Parcelable, ParcelWrapper<BonusPerkGroupViewModel> {
	@JvmField
	var model: BonusPerkGroupViewModel

	constructor(model: BonusPerkGroupViewModel) {
		this.model = model
	}

	override fun getParcel(): BonusPerkGroupViewModel {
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
		val CREATOR: Parcelable.Creator<`BonusPerkGroupViewModel$$Parcelable`> =
			object : Parcelable.Creator<`BonusPerkGroupViewModel$$Parcelable`> {
				override fun createFromParcel(parcel: Parcel): `BonusPerkGroupViewModel$$Parcelable` {
					return `BonusPerkGroupViewModel$$Parcelable`(
						read(
							parcel,
							IdentityCollection()
						)
					)
				}

				override fun newArray(size: Int): Array<`BonusPerkGroupViewModel$$Parcelable`?> {
					return arrayOfNulls(size)
				}
			}

		@JvmStatic
		fun read(parcel: Parcel, identityMap: IdentityCollection): BonusPerkGroupViewModel {
			val identity = parcel.readInt()
			if (identityMap.containsKey(identity)) {
				return if (identityMap.isReserved(identity)) {
					throw ParcelerRuntimeException(
						"An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
					)
				} else {
					identityMap.get(identity) as BonusPerkGroupViewModel
				}
			} else {
				// Reserve a slot so a reference back to this instance is detected as a loop
				val reservation = identityMap.reserve()
				// The id is read before the title markers, mirroring write.
				val id = parcel.readInt()
				// A negative marker means the field was written as null
				val title: ObservableField<String>?
				title = if (parcel.readInt() < 0) {
					null
				} else {
					// Only the current string is carried, so the rebuilt ObservableField is a new
					// object holding the same value.
					ObservableField(parcel.readString())
				}

				val description: ObservableField<String>?
				description = if (parcel.readInt() < 0) {
					null
				} else {
					ObservableField(parcel.readString())
				}

				val addTopSeparator =
					parcel.readParcelable<ObservableBoolean>(`BonusPerkGroupViewModel$$Parcelable`::class.java.classLoader)
				// The constructor takes non-null fields, so title, description and addTopSeparator
				// must all be present. A -1 marker or a null Parcelable throws at !!.
				val group = BonusPerkGroupViewModel(id, title!!, description!!, addTopSeparator!!)
				identityMap.put(reservation, group)
				identityMap.put(identity, group)
				return group
			}
		}

		@JvmStatic
		fun write(instance: BonusPerkGroupViewModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
			val identity = identityMap.getKey(instance)
			if (identity != -1) {
				parcel.writeInt(identity)
			} else {
				parcel.writeInt(identityMap.put(instance))
				parcel.writeInt(instance.id)
				if (instance.title == null) {
					// -1 is the null marker. read treats any negative value as null and 1 as a
					// string that follows.
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(1)
					// The field's value may itself be null. writeString then stores a null string,
					// which read wraps back into an ObservableField.
					parcel.writeString(instance.title.get() as String?)
				}

				if (instance.description == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(1)
					parcel.writeString(instance.description.get() as String?)
				}

				// addTopSeparator goes last, matching the read order.
				parcel.writeParcelable(instance.addTopSeparator, flags)
			}
		}
	}
}
