/*
 * Writes and reads BonusPerkRemovableItemViewModel as a Parcelable. A shared IdentityCollection
 * maps each instance to an integer handle, and an instance already written in the same parcel is
 * stored only as that handle. A full record is the handle followed by name, description, the
 * isRemoved ObservableBoolean and id. readModel reads them back in exactly that order and reserves
 * a handle while building, so it can detect an object that refers back to itself. The listener is
 * not written, so a restored model has none until setListener is called.
 */
package fi.valrano.app.purchase.bonusperk

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `BonusPerkRemovableItemViewModel$$Parcelable`(
    private var model: BonusPerkRemovableItemViewModel
) : Parcelable, ParcelWrapper<BonusPerkRemovableItemViewModel> {

    override fun getParcel(): BonusPerkRemovableItemViewModel {
        return model
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `BonusPerkRemovableItemViewModel$$Parcelable`.writeModel(model, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<`BonusPerkRemovableItemViewModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `BonusPerkRemovableItemViewModel$$Parcelable` {
                return `BonusPerkRemovableItemViewModel$$Parcelable`(`BonusPerkRemovableItemViewModel$$Parcelable`.readModel(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`BonusPerkRemovableItemViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readModel(parcel: Parcel, map: IdentityCollection): BonusPerkRemovableItemViewModel {
            // A handle seen before returns the existing instance, unless it is still reserved, in
            // which case reading throws.
            val handle1 = parcel.readInt()
            val exists1 = map.containsKey(handle1)
            if (exists1) {
                val loop1 = map.isReserved(handle1)
                if (loop1) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    val obj1 = map.get(handle1) as BonusPerkRemovableItemViewModel
                    return obj1
                }
            }
            val conversionHandle1 = map.reserve()
            val field1 = parcel.readString()
            // description is the only nullable field, so it is passed on without an assertion.
            val field2 = parcel.readString()
            var field3: ObservableBoolean? = null
            val readValue3 = parcel.readParcelable<Parcelable?>(`BonusPerkRemovableItemViewModel$$Parcelable`::class.java.classLoader)
            field3 = readValue3 as ObservableBoolean?
            val field4 = parcel.readString()
            // name, isRemoved and id must be present; a null value for any of them makes the !!
            // assertion throw.
            val obj2 = BonusPerkRemovableItemViewModel(field1!!, field2, field3!!, field4!!)
            // The instance is stored under both handles so that later references to it in this
            // parcel return this same object.
            map.put(conversionHandle1, obj2)
            map.put(handle1, obj2)
            return obj2
        }

        @JvmStatic
        fun writeModel(p: BonusPerkRemovableItemViewModel, parcel: Parcel, flags: Int, map: IdentityCollection) {
            // A result of -1 means the instance is not yet in this parcel, so all of its fields
            // follow the newly assigned handle.
            var handle1 = map.getKey(p)
            val exists2 = handle1 != -1
            if (exists2) {
                parcel.writeInt(handle1)
            } else {
                handle1 = map.put(p)
                parcel.writeInt(handle1)
                val field1 = p.name
                parcel.writeString(field1)
                val field2 = p.description
                // writeString accepts null, so a missing description needs no marker here, unlike
                // the observables in the other writer.
                parcel.writeString(field2)
                parcel.writeParcelable(p.isRemoved, flags)
                parcel.writeString(p.id)
            }
        }
    }
}
