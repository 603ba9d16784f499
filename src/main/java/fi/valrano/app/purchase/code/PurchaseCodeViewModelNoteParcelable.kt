/*
 * Writes and reads PurchaseCodeViewModel.Note to an Android Parcel for Parceler. Each note is
 * written as an identity key followed by icon, text, additionalText and iconText, and it is read
 * back in the same order. The IdentityCollection passed in lets a note already written to the same
 * parcel be sent as just its key and rebuilt as the same instance.
 */
package fi.valrano.app.purchase.code

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PurchaseCodeViewModel$Note$$Parcelable`(@JvmField var note: PurchaseCodeViewModel.Note) :
    Parcelable, ParcelWrapper<PurchaseCodeViewModel.Note> {
    override fun getParcel(): PurchaseCodeViewModel.Note = note

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh IdentityCollection for each top-level write starts the key numbering anew for
        // this parcel.
        write(note, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`PurchaseCodeViewModel$Note$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `PurchaseCodeViewModel$Note$$Parcelable` {
                return `PurchaseCodeViewModel$Note$$Parcelable`(read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`PurchaseCodeViewModel$Note$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, identityMap: IdentityCollection): PurchaseCodeViewModel.Note {
            val key = `in`.readInt()
            // A key seen before returns the instance already built. A reserved key means that
            // object is still being built further up the call chain, which is reported as a loop.
            if (identityMap.containsKey(key)) {
                return if (identityMap.isReserved(key)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.") else identityMap.get<PurchaseCodeViewModel.Note>(key)
            } else {
                // Reserving a slot before reading the fields is what lets a nested reference to
                // this same key be detected as a loop.
                val assignedKey = identityMap.reserve()
                val icon = `in`.readInt()
                val text = `in`.readString()!!
                val additionalText = `in`.readString()
                val iconText = `in`.readString();
                val modelParcel = PurchaseCodeViewModel.Note(icon, text, additionalText, iconText)
                identityMap.put(assignedKey, modelParcel)
                // Storing the note under the key read from the parcel as well means later
                // back-references with that key, written by write's first branch, resolve to this
                // note.
                identityMap.put(key, modelParcel)
                return modelParcel
            }
        }

        @JvmStatic
        fun write(
            modelParcel: PurchaseCodeViewModel.Note,
            parcel: Parcel, flags: Int, identityMap: IdentityCollection
        ) {
            val key = identityMap.getKey(modelParcel)
            // getKey returns -1 for a note not yet written to this parcel; for any other note only
            // its key is written.
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                parcel.writeInt(identityMap.put(modelParcel))
                parcel.writeInt(modelParcel.icon)
                parcel.writeString(modelParcel.text)
                parcel.writeString(modelParcel.additionalText)
                parcel.writeString(modelParcel.iconText)
            }
        }
    }
}
