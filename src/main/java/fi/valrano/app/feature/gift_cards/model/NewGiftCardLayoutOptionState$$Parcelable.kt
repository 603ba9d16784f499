/*
 * Wraps the abstract NewGiftCardLayoutOptionState as an Android Parcelable: an identity key comes
 * first, and the rest goes to a new NewGiftCardLayoutOptionParceler instance on each call.
 * NewGiftCardLayoutOption$$Parcelable calls readEntity and writeEntity with its own
 * IdentityCollection, while CREATOR and writeToParcel start a fresh one for a standalone state.
 */
package fi.valrano.app.feature.gift_cards.model

class `NewGiftCardLayoutOptionState$$Parcelable`(@JvmField var state: NewGiftCardLayoutOptionState) : android.os.Parcelable, org.parceler.ParcelWrapper<NewGiftCardLayoutOptionState> {
    override fun getParcel(): NewGiftCardLayoutOptionState = state

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        writeEntity(state, parcel, flags, org.parceler.IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun readEntity(parcel: android.os.Parcel, identityMap: org.parceler.IdentityCollection): NewGiftCardLayoutOptionState {
            val id = parcel.readInt()
            // An already mapped key returns the earlier state; a reserved key is an object still
            // being built, and reading stops.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else return identityMap.get(id) as fi.valrano.app.feature.gift_cards.model.NewGiftCardLayoutOptionState
            }
            // The parceler sees only the parcel, not the identity map, and no slot is reserved
            // first; the key is registered once the parceler returns.
            val obj = fi.valrano.app.giftcards.NewGiftCardLayoutOptionParceler().fromParcel(parcel)
            identityMap.put(id, obj)
            return obj
        }

        @JvmField val CREATOR = object : android.os.Parcelable.Creator<`NewGiftCardLayoutOptionState$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel): `NewGiftCardLayoutOptionState$$Parcelable` = `NewGiftCardLayoutOptionState$$Parcelable`(readEntity(parcel, org.parceler.IdentityCollection()))
            override fun newArray(size: Int): Array<`NewGiftCardLayoutOptionState$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun writeEntity(state: NewGiftCardLayoutOptionState, parcel: android.os.Parcel, flags: Int, identityMap: org.parceler.IdentityCollection) {
            val id = identityMap.getKey(state)
            // getKey returns -1 for a state not yet written to this parcel; any other value is
            // written alone as a back-reference.
            if (id != -1) parcel.writeInt(id)
            else {
                val newId = identityMap.put(state)
                parcel.writeInt(newId)
                fi.valrano.app.giftcards.NewGiftCardLayoutOptionParceler().toParcel(state, parcel)
            }
        }
    }
}
