/*
 * Wraps a ConfirmationType for an Android Parcel, writing an identity key and delegating the body
 * to ConfirmationTypeParceler in both directions. writeToParcelInner and readFromParcel share an
 * IdentityCollection, which lets an instance repeated within one parcel be written as its key
 * only. The reader has to mirror the writer's order: first the key, then a body only when that key
 * is new to the map.
 */
package fi.valrano.app.purchase.sca

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.purchase.confirm.ConfirmationTypeParceler
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ConfirmationType$$Parcelable`(
    @JvmField var wrapped: ConfirmationType,
    ) : Parcelable,
        ParcelWrapper<ConfirmationType> {
    
    override fun describeContents(): Int = 0
    
    override fun getParcel(): ConfirmationType = wrapped
    
    override fun writeToParcel(dest: Parcel, flags: Int) = writeToParcelInner(wrapped, dest, flags, IdentityCollection())
    
    companion object {
        @JvmStatic
        fun writeToParcelInner(input: ConfirmationType, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // When getKey finds the instance, only that key is written. When it returns -1, put
            // records the instance under a new key, which is written before
            // ConfirmationTypeParceler writes the body.
            identityMap.getKey(input).let { identityKey ->
                if (identityKey != -1) {
                    dest.writeInt(identityKey)
                } else {
                    dest.writeInt(identityMap.put(input))
                    ConfirmationTypeParceler().write(input, dest)
                }
            }
        }
        
        @JvmField
        val CREATOR: Parcelable.Creator<`ConfirmationType$$Parcelable`> = object : Parcelable.Creator<`ConfirmationType$$Parcelable`> {
            
            override fun newArray(size: Int): Array<`ConfirmationType$$Parcelable`?> = arrayOfNulls(size)
            
            override fun createFromParcel(input: Parcel) = `ConfirmationType$$Parcelable`(readFromParcel(input, IdentityCollection()))
        }
        
        @JvmStatic
        fun readFromParcel(input: Parcel, identityMap: IdentityCollection): ConfirmationType {
            // An id already present resolves to the stored instance, unless it is still reserved,
            // which is reported as a loop. An unseen id is followed by a body that
            // ConfirmationTypeParceler reads, and the result is then recorded under that id.
            val id = input.readInt()
            if (identityMap.containsKey(id)) {
                return if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    identityMap.get<ConfirmationType>(id)
                }
            } else {
                return ConfirmationTypeParceler().read(input).also { identityMap.put(id, it) }
            }
        }
    }
}
