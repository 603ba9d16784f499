/*
 * Wraps a NewGiftCardLayoutOption as an Android Parcelable. After the identity key, a first
 * occurrence writes its name and then its state through NewGiftCardLayoutOptionState$$Parcelable.
 * The same IdentityCollection is passed down, so the state shares key numbering. readEntity reads
 * the name and then the state, and builds the option through its constructor.
 */
package fi.valrano.app.feature.gift_cards.model

class `NewGiftCardLayoutOption$$Parcelable`(@JvmField var option: NewGiftCardLayoutOption) : android.os.Parcelable, org.parceler.ParcelWrapper<NewGiftCardLayoutOption> {
    override fun getParcel(): NewGiftCardLayoutOption = option

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        writeEntity(option, parcel, flags, org.parceler.IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun readEntity(parcel: android.os.Parcel, identityMap: org.parceler.IdentityCollection): NewGiftCardLayoutOption {
            val id = parcel.readInt()
            // A known key returns the shared option; a reserved key means the option is still
            // being built, a cycle that ends reading with an exception.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else return identityMap.get(id) as fi.valrano.app.feature.gift_cards.model.NewGiftCardLayoutOption
            }
            // The slot is reserved before the state is read, because that nested read uses the
            // same map.
            val reservation = identityMap.reserve()
            val name = parcel.readString()!!
            // This read must follow the name read, matching the write order in writeEntity.
            val state: NewGiftCardLayoutOptionState = fi.valrano.app.feature.gift_cards.model.`NewGiftCardLayoutOptionState$$Parcelable`.readEntity(parcel, identityMap)
            val obj = fi.valrano.app.feature.gift_cards.model.NewGiftCardLayoutOption(name, state)
            identityMap.put(reservation, obj)
            identityMap.put(id, obj)
            return obj
        }

        @JvmField val CREATOR = object : android.os.Parcelable.Creator<`NewGiftCardLayoutOption$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel): `NewGiftCardLayoutOption$$Parcelable` = `NewGiftCardLayoutOption$$Parcelable`(readEntity(parcel, org.parceler.IdentityCollection()))
            override fun newArray(size: Int): Array<`NewGiftCardLayoutOption$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun writeEntity(option: NewGiftCardLayoutOption, parcel: android.os.Parcel, flags: Int, identityMap: org.parceler.IdentityCollection) {
            val id = identityMap.getKey(option)
            // A repeated option is written as its key only, and the reader returns the instance it
            // already holds.
            if (id != -1) parcel.writeInt(id)
            else {
                val newId = identityMap.put(option)
                parcel.writeInt(newId)
                parcel.writeString(option.name)
                fi.valrano.app.feature.gift_cards.model.`NewGiftCardLayoutOptionState$$Parcelable`.writeEntity(option.state, parcel, flags, identityMap)
            }
        }
    }
}
