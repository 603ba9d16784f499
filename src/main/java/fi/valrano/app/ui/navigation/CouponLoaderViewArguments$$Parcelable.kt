package fi.valrano.app.ui.navigation

import android.os.Parcel
import android.os.Parcelable
import org.parceler.a
import org.parceler.f
import org.parceler.g

open class `CouponLoaderViewArguments$$Parcelable`(private val internalArguments: CouponLoaderViewArguments) : Parcelable, f<CouponLoaderViewArguments> {
    
    companion object {
        @JvmStatic
        fun write(
            arguments: CouponLoaderViewArguments,
            parcel: Parcel,
            flags: Int,
            identityMap: a) {
            // A key other than -1 is written alone with no fields, and read resolves it from the
            // same map.
            val identityKey = identityMap.c(arguments)
            if (identityKey != -1) {
                parcel.writeInt(identityKey)
            } else {
                parcel.writeInt(identityMap.e(arguments))
                // Both fields are Strings, so swapping their order here or in read would still
                // parse but exchange identifier and countryCode.
                with(arguments) {
                    parcel.writeString(identifier)
                    parcel.writeString(countryCode)
                }
            }
        }
        
        @JvmStatic
        fun read(parcel: Parcel, identityMap: a): CouponLoaderViewArguments {
            val identityKey = parcel.readInt()
            return if (identityMap.a(identityKey)) {
                if (identityMap.d(identityKey))
                    throw g("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else
                    identityMap.b(identityKey) as CouponLoaderViewArguments
            } else {
                // Reserve a slot first so that nested reads can detect instance loops.
                val reservation = identityMap.g()
                // write never stores null for either string, so the `!!` holds for parcels made by
                // write.
                CouponLoaderViewArguments(
                    parcel.readString()!!,
                    parcel.readString()!!).apply {
                    identityMap.f(reservation, this)
                    // Stored under the parcel's key so a repeat of it returns this same object.
                    identityMap.f(identityKey, this)
                }
            }
        }
        
        @JvmField
        val CREATOR = object : Parcelable.Creator<`CouponLoaderViewArguments$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) =
                `CouponLoaderViewArguments$$Parcelable`(read(parcel, org.parceler.a()))
            
            override fun newArray(size: Int) = arrayOfNulls<`CouponLoaderViewArguments$$Parcelable`>(size)
        }
    }
    
    override fun a(): CouponLoaderViewArguments =
        internalArguments
    
    override fun describeContents() =
        0
    
    /**
     * A new map per call, so keys never carry over between separate writes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) =
        write(internalArguments, parcel, flags, org.parceler.a())
}
