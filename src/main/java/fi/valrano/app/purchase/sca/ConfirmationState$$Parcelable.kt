/*
 * Wraps a ConfirmationState for an Android Parcel: it writes an identity key and then lets
 * ConfirmationStateParceler write and read the state body. The companion functions take an
 * IdentityCollection from the caller, which lets ConfirmationViewModel's wrapper nest the state
 * inside its own parcel data. A state instance met again in the same map is written as its key
 * alone.
 */
package fi.valrano.app.purchase.sca

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.purchase.confirm.ConfirmationStateParceler
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ConfirmationState$$Parcelable`(
    @JvmField var wrapped: ConfirmationState,
    ) : Parcelable,
        ParcelWrapper<ConfirmationState> {
    
    override fun describeContents(): Int = 0
    
    override fun getParcel(): ConfirmationState = wrapped
    
    override fun writeToParcel(dest: Parcel, flags: Int) = writeToParcelInner(wrapped, dest, flags, IdentityCollection())
    
    companion object {
        @JvmStatic
        fun writeToParcelInner(input: ConfirmationState, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A key of -1 means the state has not been written yet, so a new key is assigned and
            // written before the parceler writes the body. Otherwise only the existing key goes
            // out, and no body follows.
            identityMap.getKey(input).let { identityKey ->
                if (identityKey != -1) {
                    dest.writeInt(identityKey)
                } else {
                    dest.writeInt(identityMap.put(input))
                    ConfirmationStateParceler().write(input, dest)
                }
            }
        }
        
        @JvmField
        val CREATOR: Parcelable.Creator<`ConfirmationState$$Parcelable`> = object : Parcelable.Creator<`ConfirmationState$$Parcelable`> {
            
            override fun newArray(size: Int): Array<`ConfirmationState$$Parcelable`?> = arrayOfNulls(size)
            
            override fun createFromParcel(input: Parcel) = `ConfirmationState$$Parcelable`(readFromParcel(input, IdentityCollection()))
        }
        
        @JvmStatic
        fun readFromParcel(input: Parcel, identityMap: IdentityCollection): ConfirmationState {
            // No slot is reserved before reading here. The state is registered under its parcel id
            // only after ConfirmationStateParceler has returned it, so the map does not hold it
            // while the parceler is reading.
            val id = input.readInt()
            if (identityMap.containsKey(id)) {
                return if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    identityMap.get<ConfirmationState>(id)
                }
            } else {
                return ConfirmationStateParceler().read(input).also { identityMap.put(id, it) }
            }
        }
    }
}
