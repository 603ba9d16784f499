/*
 * Converts a NavigationStackEntry to and from an Android Parcel in Parceler's identity format.
 * write emits an integer key and, the first time the entry is seen, its view type name, request
 * code, tag, attached flag and target id. read consumes exactly that sequence to rebuild the entry
 * through its five-argument constructor. A repeated occurrence in one stream costs only its key
 * and reads back as the same object.
 */
package fi.valrano.app.ui.navigation

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `NavigationStackEntry$$Parcelable`(private val internalEntry: NavigationStackEntry) : Parcelable, ParcelWrapper<NavigationStackEntry> {

    companion object {
        @JvmStatic
        fun write(entry: NavigationStackEntry, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identityKey = identityMap.getKey(entry)
            if (identityKey != -1) parcel.writeInt(identityKey) else {
                parcel.writeInt(identityMap.put(entry))
                entry.apply {
                    parcel.writeString(viewTypeName)
                    parcel.writeInt(requestCode)
                    parcel.writeString(tag)
                    // The boolean is stored as an int, 1 for attached and 0 otherwise; read treats
                    // only 1 as true.
                    parcel.writeInt(if (isAttached) 1 else 0)
                    parcel.writeInt(targetId)
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): NavigationStackEntry {
            val identityKey = parcel.readInt()
            return if (identityMap.containsKey(identityKey)) {
                if (identityMap.isReserved(identityKey))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else
                    identityMap.get(identityKey) as NavigationStackEntry
            } else {
                // Reserve a slot first so that nested reads can detect instance loops.
                val reservation = identityMap.reserve()
                // The constructor receives the attached flag directly, since isAttached is a
                // property backed by the private attached field.
                NavigationStackEntry(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() == 1,
                    parcel.readInt()
                ).apply {
                    identityMap.put(reservation, this)
                    identityMap.put(identityKey, this)
                }
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<`NavigationStackEntry$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) =
                `NavigationStackEntry$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int) =
                arrayOfNulls<`NavigationStackEntry$$Parcelable`>(size)
        }
    }

    override fun getParcel(): NavigationStackEntry =
        internalEntry

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(internalEntry, parcel, flags, IdentityCollection())
    }
}
