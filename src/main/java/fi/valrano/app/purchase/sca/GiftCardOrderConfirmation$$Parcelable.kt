/*
 * Wraps a GiftCardOrderConfirmation for an Android Parcel, as an identity key followed by its
 * orderHandle string. The Parcelable methods delegate to the companion's writeToParcelInner and
 * readFromParcel, which track instances in a shared IdentityCollection. An object that reappears
 * within the same parcel is therefore written as a key only and read back as the same instance.
 * The writer and reader must keep the key-then-string order in step.
 */
package fi.valrano.app.purchase.sca

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GiftCardOrderConfirmation$$Parcelable`(
    @JvmField var wrapped: GiftCardOrderConfirmation,
    ) : Parcelable,
        ParcelWrapper<GiftCardOrderConfirmation> {
    
    override fun describeContents(): Int = 0
    
    override fun getParcel(): GiftCardOrderConfirmation = wrapped
    
    override fun writeToParcel(dest: Parcel, flags: Int) = writeToParcelInner(wrapped, dest, flags, IdentityCollection())
    
    companion object {
        @JvmStatic
        fun writeToParcelInner(input: GiftCardOrderConfirmation, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A result of -1 means the object is unseen. It is then registered, and its new key is
            // written followed by orderHandle, whereas a seen object contributes just its key.
            identityMap.getKey(input).let { identityKey ->
                if (identityKey != -1) {
                    dest.writeInt(identityKey)
                } else {
                    dest.writeInt(identityMap.put(input))
                    dest.writeString(input.orderHandle)
                }
            }
        }
        
        @JvmField
        val CREATOR: Parcelable.Creator<`GiftCardOrderConfirmation$$Parcelable`> = object : Parcelable.Creator<`GiftCardOrderConfirmation$$Parcelable`> {
            
            override fun newArray(size: Int): Array<`GiftCardOrderConfirmation$$Parcelable`?> = arrayOfNulls(size)
            
            override fun createFromParcel(input: Parcel) = `GiftCardOrderConfirmation$$Parcelable`(readFromParcel(input, IdentityCollection()))
        }
        
        @JvmStatic
        fun readFromParcel(input: Parcel, identityMap: IdentityCollection): GiftCardOrderConfirmation {
            // A known id is either a completed instance, which is returned, or a still-reserved
            // one, which means a loop and aborts deserialization.
            val id = input.readInt()
            if (identityMap.containsKey(id)) {
                return if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    identityMap.get<GiftCardOrderConfirmation>(id)
                }
            } else {
                val id1 = identityMap.reserve()
                // A null string at this position makes !! throw. The built object is recorded
                // under the reserved key and under the parcel's id, so later references to that id
                // return this instance.
                return GiftCardOrderConfirmation(
                    orderHandle = input.readString()!!
                ).also {
                    identityMap.put(id1, it)
                    identityMap.put(id, it)
                }
            }
        }
    }
}
