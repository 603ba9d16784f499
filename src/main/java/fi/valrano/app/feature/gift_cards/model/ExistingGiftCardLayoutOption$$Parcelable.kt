/*
 * Wraps an ExistingGiftCardLayoutOption as an Android Parcelable. For a first occurrence,
 * writeEntity writes the identity key and then four strings: id, name, contentDescription and
 * backgroundImage. readEntity reads them back in that order and rebuilds the option through its
 * constructor. Both sides share one IdentityCollection per top-level parcel, so a repeated option
 * costs only its key.
 */
package fi.valrano.app.feature.gift_cards.model

class `ExistingGiftCardLayoutOption$$Parcelable`(@JvmField var card: ExistingGiftCardLayoutOption) : android.os.Parcelable, org.parceler.ParcelWrapper<ExistingGiftCardLayoutOption> {
    override fun getParcel(): ExistingGiftCardLayoutOption = card

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        writeEntity(card, parcel, flags, org.parceler.IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun readEntity(parcel: android.os.Parcel, identityMap: org.parceler.IdentityCollection): ExistingGiftCardLayoutOption {
            val id = parcel.readInt()
            // A key already mapped returns the earlier instance, unless its slot is still
            // reserved, which signals a cycle that the constructor cannot build.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else return identityMap.get(id) as fi.valrano.app.feature.gift_cards.model.ExistingGiftCardLayoutOption
            }
            val reservation = identityMap.reserve()
            // This is named optionId because id already holds the identity key read above; the
            // value is the option's own id field.
            val optionId = parcel.readString()!!
            val name = parcel.readString()!!
            val contentDescription = parcel.readString()!!
            val backgroundImage = parcel.readString()!!
            val obj = fi.valrano.app.feature.gift_cards.model.ExistingGiftCardLayoutOption(optionId, name, contentDescription, backgroundImage)
            // Both the reservation and the parcel key now point to the built object, so later
            // back-references resolve to it.
            identityMap.put(reservation, obj)
            identityMap.put(id, obj)
            return obj
        }

        @JvmField val CREATOR = object : android.os.Parcelable.Creator<`ExistingGiftCardLayoutOption$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel): `ExistingGiftCardLayoutOption$$Parcelable` = `ExistingGiftCardLayoutOption$$Parcelable`(readEntity(parcel, org.parceler.IdentityCollection()))
            override fun newArray(size: Int): Array<`ExistingGiftCardLayoutOption$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun writeEntity(option: ExistingGiftCardLayoutOption, parcel: android.os.Parcel, flags: Int, identityMap: org.parceler.IdentityCollection) {
            val id = identityMap.getKey(option)
            if (id != -1) parcel.writeInt(id)
            else {
                val newId = identityMap.put(option)
                parcel.writeInt(newId)
                // These four writes must stay in the same order as the reads in readEntity, or the
                // strings land in the wrong fields.
                parcel.writeString(option.id)
                parcel.writeString(option.name)
                parcel.writeString(option.contentDescription)
                parcel.writeString(option.backgroundImage)
            }
        }
    }
}
