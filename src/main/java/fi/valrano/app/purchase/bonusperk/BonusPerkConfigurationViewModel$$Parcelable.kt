/*
 * Moves a BonusPerkConfigurationViewModel through a Parcel. write emits the identity int, then the
 * items list through BonusPerkParceler, then canContinue as a Parcelable, and read consumes them
 * in the same order. writeToParcel and CREATOR each supply a fresh IdentityCollection. A repeated
 * identity resolves to the instance already rebuilt.
 */
package fi.valrano.app.purchase.bonusperk

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList
import fi.valrano.app.perks.BonusPerkParceler
import fi.valrano.app.perks.PerkIdentity
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `BonusPerkConfigurationViewModel$$Parcelable` : Parcelable, ParcelWrapper<BonusPerkConfigurationViewModel> {
	@JvmField
	var model: BonusPerkConfigurationViewModel

	constructor(model: BonusPerkConfigurationViewModel) {
		this.model = model
	}

	override fun getParcel(): BonusPerkConfigurationViewModel {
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
		val CREATOR: Parcelable.Creator<`BonusPerkConfigurationViewModel$$Parcelable`> =
			object : Parcelable.Creator<`BonusPerkConfigurationViewModel$$Parcelable`> {
				override fun createFromParcel(parcel: Parcel): `BonusPerkConfigurationViewModel$$Parcelable` {
					return `BonusPerkConfigurationViewModel$$Parcelable`(
						read(
							parcel,
							IdentityCollection()
						)
					)
				}

				override fun newArray(size: Int): Array<`BonusPerkConfigurationViewModel$$Parcelable`?> {
					return arrayOfNulls(size)
				}
			}

		@Suppress("UNCHECKED_CAST")
		@JvmStatic
		fun read(parcel: Parcel, identityMap: IdentityCollection): BonusPerkConfigurationViewModel {
			val identity = parcel.readInt()
			if (identityMap.containsKey(identity)) {
				return if (identityMap.isReserved(identity)) {
					throw ParcelerRuntimeException(
						"An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
					)
				} else {
					identityMap.get(identity) as BonusPerkConfigurationViewModel
				}
			} else {
				// Reserve a slot so a reference back to this instance is detected as a loop
				val reservation = identityMap.reserve()
				// The list comes back from BonusPerkParceler and is cast unchecked to
				// ObservableList<Any> to fit the constructor.
				val items = BonusPerkParceler().fromParcel(parcel) as ObservableList<Any>
				val canContinue =
					parcel.readParcelable<ObservableBoolean>(`BonusPerkConfigurationViewModel$$Parcelable`::class.java.classLoader)
				// A null canContinue from the parcel throws at !!.
				val viewModel = BonusPerkConfigurationViewModel(items, canContinue!!)
				identityMap.put(reservation, viewModel)
				identityMap.put(identity, viewModel)
				return viewModel
			}
		}

		@JvmStatic
		fun write(instance: BonusPerkConfigurationViewModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
			val identity = identityMap.getKey(instance)
			if (identity != -1) {
				parcel.writeInt(identity)
			} else {
				parcel.writeInt(identityMap.put(instance))
				@Suppress("UNCHECKED_CAST")
				BonusPerkParceler().toParcel(instance.items as androidx.databinding.ObservableArrayList<PerkIdentity>, parcel)
				// canContinue is written after items, matching the order read expects.
				parcel.writeParcelable(instance.canContinue, flags)
			}
		}
	}
}
