/*
 * Reads and writes BonusPerkSpecifierItemViewModel through an Android Parcel for Parceler,
 * wrapping one model so it can travel as a Parcelable. The write order is: identity id, a name
 * marker with the name's current string, the isSelected ObservableBoolean as a nested Parcelable,
 * then the id string. readModel consumes them in that same order. The IdentityCollection lets a
 * model already seen in the same parcel be written and read back as its id alone.
 */
package fi.valrano.app.purchase.bonusperk

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `BonusPerkSpecifierItemViewModel$$Parcelable`(
    private val model: BonusPerkSpecifierItemViewModel
) : Parcelable, ParcelWrapper<BonusPerkSpecifierItemViewModel> {

    override fun getParcel(): BonusPerkSpecifierItemViewModel {
        return model
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeModel(model, dest, flags, IdentityCollection())
    }

    companion object CREATOR : Parcelable.Creator<`BonusPerkSpecifierItemViewModel$$Parcelable`> {

        @JvmStatic
        fun readModel(parcel: Parcel, identityMap: IdentityCollection): BonusPerkSpecifierItemViewModel {
            val id = parcel.readInt()
            // An already known identity refers to an instance read earlier in this parcel
            if(identityMap.containsKey(id)) {
                if(identityMap.isReserved(id))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityMap.get(id) as BonusPerkSpecifierItemViewModel
            }

            // Reserving a token before reading the fields marks the model as under construction,
            // so a reference back to it triggers the loop check above. The built model is then
            // stored under both the token and the id.
            val token = identityMap.reserve()
            // Only the string inside the ObservableField travels. Reading wraps it in a new
            // ObservableField, so the restored model does not share field instances with the
            // written one.
            val name =
                if (parcel.readInt() < 0) null
                else ObservableField<String>(parcel.readString())
            // ObservableBoolean is itself Parcelable, so it is read with this class's class loader
            // to resolve its type.
            val selected = parcel.readParcelable<ObservableBoolean>(
                `BonusPerkSpecifierItemViewModel$$Parcelable`::class.java.classLoader
            )
            val food = parcel.readString()!!
            val result = BonusPerkSpecifierItemViewModel(name!!, selected!!, food)
            identityMap.put(token, result)
            identityMap.put(id, result)
            return result
        }

        override fun createFromParcel(parcel: Parcel): `BonusPerkSpecifierItemViewModel$$Parcelable` {
            return `BonusPerkSpecifierItemViewModel$$Parcelable`(
                readModel(parcel, IdentityCollection())
            )
        }

        override fun newArray(size: Int): Array<`BonusPerkSpecifierItemViewModel$$Parcelable`?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun writeModel(
            obj: BonusPerkSpecifierItemViewModel,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            val id = identityMap.getKey(obj)
            if(id != -1) {

                dest.writeInt(id)
            } else {
                // The new id from put is written ahead of the fields, and the listener is not
                // written at all.
                dest.writeInt(identityMap.put(obj))
                val name = obj.name
                if (name == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeString(name.get())
                }
                dest.writeParcelable(obj.isSelected, flags)
                dest.writeString(obj.id)
            }
        }
    }

}
