/*
 * Saves and restores a ConfirmationViewModel through an Android Parcel, storing only its state.
 * The state is nested through ConfirmationState$$Parcelable using the same IdentityCollection and
 * flags. The written data is the view model's identity key followed by the state's own key and
 * body, and readFromParcel consumes them in that order. Restoring builds an empty view model and
 * then assigns the read state through its setter.
 */
package fi.valrano.app.purchase.sca

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ConfirmationViewModel$$Parcelable`(
    @JvmField var wrapped: ConfirmationViewModel,
    ) : Parcelable,
        ParcelWrapper<ConfirmationViewModel> {
    
    override fun describeContents(): Int = 0
    
    override fun getParcel(): ConfirmationViewModel = wrapped
    
    override fun writeToParcel(dest: Parcel, flags: Int) = writeToParcelInner(wrapped, dest, flags, IdentityCollection())
    
    companion object {
        @JvmStatic
        fun writeToParcelInner(input: ConfirmationViewModel, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // If the view model is already in the map, only its key is written and its state is
            // skipped. The reader then resolves that key from the map instead of reading a state.
            identityMap.getKey(input).let { identityKey ->
                if (identityKey != -1) {
                    dest.writeInt(identityKey)
                } else {
                    dest.writeInt(identityMap.put(input))
                    `ConfirmationState$$Parcelable`.writeToParcelInner(
                        input = input.state,
                        dest = dest,
                        flags = flags,
                        identityMap = identityMap
                    )
                }
            }
        }
        
        @JvmField
        val CREATOR: Parcelable.Creator<`ConfirmationViewModel$$Parcelable`> = object : Parcelable.Creator<`ConfirmationViewModel$$Parcelable`> {
            
            override fun newArray(size: Int): Array<`ConfirmationViewModel$$Parcelable`?> = arrayOfNulls(size)
            
            override fun createFromParcel(input: Parcel) = `ConfirmationViewModel$$Parcelable`(readFromParcel(input, IdentityCollection()))
        }
        
        @JvmStatic
        fun readFromParcel(input: Parcel, identityMap: IdentityCollection): ConfirmationViewModel {
            val id = input.readInt()
            if (identityMap.containsKey(id)) {
                return if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    identityMap.get<ConfirmationViewModel>(id)
                }
            } else {
                // The empty view model is put under a freshly reserved key before its state is
                // read, so the map already holds it while the nested read runs. The id read from
                // the parcel is bound to it only after that read finishes.
                val id1 = identityMap.reserve()
                return ConfirmationViewModel().also { obj ->
                    identityMap.put(id1, obj)
                    // Assigning through the setter raises a BR.state change whenever the restored
                    // state differs from the default Idle.
                    obj.state = `ConfirmationState$$Parcelable`.readFromParcel(
                        input = input,
                        identityMap = identityMap
                    )
                    identityMap.put(id, obj)
                }
            }
        }
    }
}
