/*
 * Converts CouponLoaderViewArguments to and from an Android Parcel in Parceler's identity format.
 * An instance is written as an integer key and, on its first appearance, its identifier string
 * followed by its country code; read takes them back in that order. Both fields are plain strings,
 * so no nested wrapper is called in either direction.
 */
package fi.valrano.app.ui.navigation

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `CouponLoaderViewArguments$$Parcelable`(private val internalArguments: CouponLoaderViewArguments) : Parcelable, ParcelWrapper<CouponLoaderViewArguments> {
    
    companion object {
        @JvmStatic
        fun write(
            arguments: CouponLoaderViewArguments,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection) {
            val identityKey = identityMap.getKey(arguments)
            if (identityKey != -1) {
                parcel.writeInt(identityKey)
            } else {
                // put assigns a new key to this instance and returns it. Writing that key first
                // lets read tell a fresh object from a back-reference.
                parcel.writeInt(identityMap.put(arguments))
                with(arguments) {
                    parcel.writeString(identifier)
                    parcel.writeString(countryCode)
                }
            }
        }
        
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): CouponLoaderViewArguments {
            val identityKey = parcel.readInt()
            return if (identityMap.containsKey(identityKey)) {
                if (identityMap.isReserved(identityKey))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else
                    identityMap.get(identityKey) as CouponLoaderViewArguments
            } else {
                // Reserve a slot first so that nested reads can detect instance loops.
                val reservation = identityMap.reserve()
                // Arguments are evaluated left to right, so the first readString yields the
                // identifier and the second the country code, mirroring write. Swapping them would
                // silently swap the values.
                CouponLoaderViewArguments(
                    parcel.readString()!!,
                    parcel.readString()!!).apply {
                    identityMap.put(reservation, this)
                    identityMap.put(identityKey, this)
                }
            }
        }
        
        @JvmField
        val CREATOR = object : Parcelable.Creator<`CouponLoaderViewArguments$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) =
                `CouponLoaderViewArguments$$Parcelable`(read(parcel, IdentityCollection()))
            
            override fun newArray(size: Int) = arrayOfNulls<`CouponLoaderViewArguments$$Parcelable`>(size)
        }
    }
    
    override fun getParcel(): CouponLoaderViewArguments =
        internalArguments
    
    override fun describeContents() =
        0
    
    override fun writeToParcel(parcel: Parcel, flags: Int) =
        write(internalArguments, parcel, flags, IdentityCollection())
}
