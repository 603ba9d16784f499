package fi.valrano.app.ui.navigation

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.domain.service.resource.`CouponIdentifier$$Parcelable`
import org.parceler.a
import org.parceler.f
import org.parceler.g

open class `CouponDetailsViewArguments$$Parcelable`(private val internalArguments: CouponDetailsViewArguments) : Parcelable, f<CouponDetailsViewArguments> {
    
    companion object {
        @JvmStatic
        fun write(
            arguments: CouponDetailsViewArguments,
            parcel: Parcel,
            flags: Int,
            identityMap: a) {
            // A key other than -1 is written alone with no fields. read looks the object up by
            // that key instead of building it again.
            val identityKey = identityMap.c(arguments)
            if (identityKey != -1) {
                parcel.writeInt(identityKey)
            } else {
                parcel.writeInt(identityMap.e(arguments))
                // Order is couponIdentifier, then countryCode, matching the constructor arguments
                // in read.
                with(arguments) {
                    `CouponIdentifier$$Parcelable`.write(couponIdentifier, parcel, flags, identityMap)
                    parcel.writeString(countryCode)
                }
            }
        }
        
        @JvmStatic
        fun read(parcel: Parcel, identityMap: a): CouponDetailsViewArguments {
            val identityKey = parcel.readInt()
            return if (identityMap.a(identityKey)) {
                if (identityMap.d(identityKey))
                    throw g("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else
                    identityMap.b(identityKey) as CouponDetailsViewArguments
            } else {
                // Reserve a slot first so that nested reads can detect instance loops.
                val reservation = identityMap.g()
                // The nested CouponIdentifier is read with the same map, so its keys share one
                // numbering with this object.
                CouponDetailsViewArguments(
                    `CouponIdentifier$$Parcelable`.read(parcel, identityMap),
                    parcel.readString()!!).apply {
                    identityMap.f(reservation, this)
                    // Storing under the parcel's key lets a repeated key later in the same parcel
                    // return this instance.
                    identityMap.f(identityKey, this)
                }
            }
        }
        
        @JvmField
        val CREATOR = object : Parcelable.Creator<`CouponDetailsViewArguments$$Parcelable`> {
            // Each top-level read uses a new map, so keys only point within this parcel.
            override fun createFromParcel(parcel: Parcel) =
                `CouponDetailsViewArguments$$Parcelable`(read(parcel, org.parceler.a()))
            
            override fun newArray(size: Int) = arrayOfNulls<`CouponDetailsViewArguments$$Parcelable`>(size)
        }
    }
    
    override fun a(): CouponDetailsViewArguments =
        internalArguments
    
    override fun describeContents() =
        0
    
    override fun writeToParcel(parcel: Parcel, flags: Int) =
        write(internalArguments, parcel, flags, org.parceler.a())
}
