/*
 * Converts CouponDetailsViewArguments to and from an Android Parcel in Parceler's identity format.
 * write emits an integer key. The first time an instance appears in a given IdentityCollection, it
 * also emits the coupon identifier through CouponIdentifier$$Parcelable, followed by the country
 * code. read takes the key first: a known, finished key returns the stored instance, while an
 * unknown one reserves a slot, reads the same fields in the same order and registers the result.
 */
package fi.valrano.app.ui.navigation

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.domain.service.resource.`CouponIdentifier$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `CouponDetailsViewArguments$$Parcelable`(private val internalArguments: CouponDetailsViewArguments) : Parcelable, ParcelWrapper<CouponDetailsViewArguments> {
    
    companion object {
        @JvmStatic
        fun write(
            arguments: CouponDetailsViewArguments,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection) {
            val identityKey = identityMap.getKey(arguments)
            if (identityKey != -1) {
                parcel.writeInt(identityKey)
            } else {
                parcel.writeInt(identityMap.put(arguments))
                with(arguments) {
                    `CouponIdentifier$$Parcelable`.write(couponIdentifier, parcel, flags, identityMap)
                    parcel.writeString(countryCode)
                }
            }
        }
        
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): CouponDetailsViewArguments {
            val identityKey = parcel.readInt()
            return if (identityMap.containsKey(identityKey)) {
                // A key that is reserved but not yet filled means the object is still being built
                // higher up the call stack. A reference back to it cannot be resolved, so reading
                // stops with an exception.
                if (identityMap.isReserved(identityKey))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else
                    identityMap.get(identityKey) as CouponDetailsViewArguments
            } else {
                // Reserve a slot first so that nested reads can detect instance loops.
                val reservation = identityMap.reserve()
                CouponDetailsViewArguments(
                    `CouponIdentifier$$Parcelable`.read(parcel, identityMap),
                    parcel.readString()!!).apply {
                    // Registering under both keys lets later references to the writer's key in
                    // this stream return this same instance rather than a copy.
                    identityMap.put(reservation, this)
                    identityMap.put(identityKey, this)
                }
            }
        }
        
        @JvmField
        val CREATOR = object : Parcelable.Creator<`CouponDetailsViewArguments$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) =
                `CouponDetailsViewArguments$$Parcelable`(read(parcel, IdentityCollection()))
            
            override fun newArray(size: Int) = arrayOfNulls<`CouponDetailsViewArguments$$Parcelable`>(size)
        }
    }
    
    override fun getParcel(): CouponDetailsViewArguments =
        internalArguments
    
    override fun describeContents() =
        0
    
    override fun writeToParcel(parcel: Parcel, flags: Int) =
        write(internalArguments, parcel, flags, IdentityCollection())
}
