package fi.valrano.app.ui.controller.settings

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.domain.model.`LibraryIdentifier$$Parcelable`
import org.parceler.a
import org.parceler.f
import org.parceler.g

open class `LibraryLicenseStatic$$Parcelable`(private val internalLicense: LibraryLicenseStatic) : Parcelable, f<LibraryLicenseStatic> {
    
    companion object {
        @JvmStatic
        fun write(
            license: LibraryLicenseStatic,
            parcel: Parcel,
            flags: Int,
            identityMap: a) {
            // A key other than -1 is written alone with no fields. read then takes the object from
            // the same map instead of rebuilding it.
            val identityKey = identityMap.c(license)
            if (identityKey != -1) {
                parcel.writeInt(identityKey)
            } else {
                parcel.writeInt(identityMap.e(license))
                with(license) {
                    `LibraryIdentifier$$Parcelable`.write(identifier, parcel, flags, identityMap)
                    parcel.writeString(this.license)
                    parcel.writeString(copyrightNotice)
                }
            }
        }
        
        @JvmStatic
        fun read(parcel: Parcel, identityMap: a): LibraryLicenseStatic {
            val identityKey = parcel.readInt()
            return if (identityMap.a(identityKey)) {
                if (identityMap.d(identityKey))
                    throw g("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else
                    identityMap.b(identityKey) as LibraryLicenseStatic
            } else {
                // Reserve a slot first so that nested reads can detect instance loops.
                val reservation = identityMap.g()
                // Both strings are non-null constructor parameters, so write never stores null
                // there and the `!!` holds for parcels made by write.
                LibraryLicenseStatic(
                    `LibraryIdentifier$$Parcelable`.read(parcel, identityMap),
                    parcel.readString()!!,
                    parcel.readString()!!)
                    .apply {
                        identityMap.f(reservation, this)
                        // Registered under both the reserved slot and the parcel's key, so later
                        // references to that key resolve to this instance.
                        identityMap.f(identityKey, this)
                    }
            }
        }
        
        @JvmField
        val CREATOR = object : Parcelable.Creator<`LibraryLicenseStatic$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) =
                `LibraryLicenseStatic$$Parcelable`(read(parcel, org.parceler.a()))
            
            override fun newArray(size: Int) = arrayOfNulls<`LibraryLicenseStatic$$Parcelable`>(size)
        }
    }
    
    override fun a(): LibraryLicenseStatic =
        internalLicense
    
    override fun describeContents() =
        0
    
    /**
     * A new map per call, so identity keys never carry over between separate parcel writes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) =
        write(internalLicense, parcel, flags, org.parceler.a())
}
