/*
 * Wraps an ImageSelected as an Android Parcelable; its only field, the Uri, is written as a nested
 * Parcelable after the identity key. readEntity and writeEntity take an IdentityCollection, so an
 * instance that appears twice in one parcel is written once and restored as the same object.
 */
package fi.valrano.app.feature.gift_cards.model

import android.net.Uri

class `ImageSelected$$Parcelable`(@JvmField var selected: ImageSelected) : android.os.Parcelable, org.parceler.ParcelWrapper<ImageSelected> {
    override fun getParcel(): ImageSelected = selected

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        writeEntity(selected, parcel, flags, org.parceler.IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun readEntity(parcel: android.os.Parcel, identityMap: org.parceler.IdentityCollection): ImageSelected {
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else return identityMap.get(id) as fi.valrano.app.feature.gift_cards.model.ImageSelected
            }
            val reservation = identityMap.reserve()
            // The wrapper's class loader resolves the class name that writeParcelable stored; a
            // null entry fails the non-null cast to Uri.
            val uri = parcel.readParcelable<Uri>(fi.valrano.app.feature.gift_cards.model.`ImageSelected$$Parcelable`::class.java.classLoader) as Uri
            val obj = fi.valrano.app.feature.gift_cards.model.ImageSelected(uri)
            // The object is registered under both the reservation and the parcel key, so later
            // references return this instance.
            identityMap.put(reservation, obj)
            identityMap.put(id, obj)
            return obj
        }

        @JvmField val CREATOR = object : android.os.Parcelable.Creator<`ImageSelected$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel): `ImageSelected$$Parcelable` = `ImageSelected$$Parcelable`(readEntity(parcel, org.parceler.IdentityCollection()))
            override fun newArray(size: Int): Array<`ImageSelected$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun writeEntity(selected: ImageSelected, parcel: android.os.Parcel, flags: Int, identityMap: org.parceler.IdentityCollection) {
            val id = identityMap.getKey(selected)
            if (id != -1) parcel.writeInt(id)
            else {
                val newId = identityMap.put(selected)
                parcel.writeInt(newId)
                // The flags are passed through so the Uri is written with the same options as the
                // outer write.
                parcel.writeParcelable(selected.uri, flags)
            }
        }
    }
}
