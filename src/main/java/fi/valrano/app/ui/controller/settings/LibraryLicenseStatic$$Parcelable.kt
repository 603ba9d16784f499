package fi.valrano.app.ui.controller.settings

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.domain.model.`LibraryIdentifier$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `LibraryLicenseStatic$$Parcelable`(private val internalLicense: LibraryLicenseStatic) : Parcelable, ParcelWrapper<LibraryLicenseStatic> {
    
    companion object {
        @JvmStatic
        fun write(
            license: LibraryLicenseStatic,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection) {
            val identityKey = identityMap.getKey(license)
            if (identityKey != -1) {
                parcel.writeInt(identityKey)
            } else {
                parcel.writeInt(identityMap.put(license))
                with(license) {
                    `LibraryIdentifier$$Parcelable`.write(identifier, parcel, flags, identityMap)
                    // this.license is required because inside with(license) a bare license
                    // resolves to the function parameter, which is the whole object, not its
                    // String property of the same name.
                    parcel.writeString(this.license)
                    parcel.writeString(copyrightNotice)
                }
            }
        }
        
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): LibraryLicenseStatic {
            val identityKey = parcel.readInt()
            return if (identityMap.containsKey(identityKey)) {
                if (identityMap.isReserved(identityKey))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else
                    identityMap.get(identityKey) as LibraryLicenseStatic
            } else {
                // Reserve a slot first so that nested reads can detect instance loops.
                val reservation = identityMap.reserve()
                // readString returns null where a null string was written; the !! turns that into
                // a NullPointerException, since both constructor parameters are non-null.
                LibraryLicenseStatic(
                    `LibraryIdentifier$$Parcelable`.read(parcel, identityMap),
                    parcel.readString()!!,
                    parcel.readString()!!)
                    .apply {
                        identityMap.put(reservation, this)
                        identityMap.put(identityKey, this)
                    }
            }
        }
        
        @JvmField
        val CREATOR = object : Parcelable.Creator<`LibraryLicenseStatic$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) =
                `LibraryLicenseStatic$$Parcelable`(read(parcel, IdentityCollection()))
            
            override fun newArray(size: Int) = arrayOfNulls<`LibraryLicenseStatic$$Parcelable`>(size)
        }
    }
    
    override fun getParcel(): LibraryLicenseStatic =
        internalLicense
    
    override fun describeContents() =
        0
    
    override fun writeToParcel(parcel: Parcel, flags: Int) =
        write(internalLicense, parcel, flags, IdentityCollection())
}
