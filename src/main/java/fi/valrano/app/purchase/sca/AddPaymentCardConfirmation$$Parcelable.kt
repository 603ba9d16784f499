/*
 * Wraps an AddPaymentCardConfirmation so it can travel in an Android Parcel, as an identity key
 * followed by its setupIntentId string. The instance methods hand off to the companion's
 * writeToParcelInner and readFromParcel. Those two share an IdentityCollection, so an instance
 * already written earlier in the same parcel goes out again only as its key. The reader must
 * consume the parcel in exactly the order the writer produced it.
 */
package fi.valrano.app.purchase.sca

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `AddPaymentCardConfirmation$$Parcelable`(
    @JvmField var wrapped: AddPaymentCardConfirmation,
    ) : Parcelable,
        ParcelWrapper<AddPaymentCardConfirmation> {
    
    override fun describeContents(): Int = 0
    
    override fun getParcel(): AddPaymentCardConfirmation = wrapped
    
    /**
     * Each top-level write starts a fresh identity map, so back-references only reach within this
     * one parcel write.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = writeToParcelInner(wrapped, dest, flags, IdentityCollection())
    
    companion object {
        @JvmStatic
        fun writeToParcelInner(input: AddPaymentCardConfirmation, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for an instance not yet in the map. Then put assigns a new key,
            // which is written ahead of the field. A known instance writes only its existing key,
            // so writing the same object twice in one map gives its key alone the second time.
            identityMap.getKey(input).let { identityKey ->
                if (identityKey != -1) {
                    dest.writeInt(identityKey)
                } else {
                    dest.writeInt(identityMap.put(input))
                    dest.writeString(input.setupIntentId)
                }
            }
        }
        
        @JvmField
        val CREATOR: Parcelable.Creator<`AddPaymentCardConfirmation$$Parcelable`> = object : Parcelable.Creator<`AddPaymentCardConfirmation$$Parcelable`> {
            
            override fun newArray(size: Int): Array<`AddPaymentCardConfirmation$$Parcelable`?> = arrayOfNulls(size)
            
            override fun createFromParcel(input: Parcel) = `AddPaymentCardConfirmation$$Parcelable`(readFromParcel(input, IdentityCollection()))
        }
        
        @JvmStatic
        fun readFromParcel(input: Parcel, identityMap: IdentityCollection): AddPaymentCardConfirmation {
            val id = input.readInt()
            // An id already in the map is a back-reference. A reserved id means that object is
            // still being built, which is reported as an instance loop.
            if (identityMap.containsKey(id)) {
                return if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    identityMap.get<AddPaymentCardConfirmation>(id)
                }
            } else {
                val id1 = identityMap.reserve()
                // readString()!! throws if the parcel holds a null string here. The new object is
                // stored under the freshly reserved key and also under the id read from the
                // parcel, so later back-references to that id return this same instance.
                return AddPaymentCardConfirmation(
                    setupIntentId = input.readString()!!
                ).also {
                    identityMap.put(id1, it)
                    identityMap.put(id, it)
                }
            }
        }
    }
}
