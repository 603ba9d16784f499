/*
 * Converts a LibraryLicenseMetadata to and from an Android Parcel using Parceler's identity
 * scheme. write emits an integer key. The first time an instance is seen, it also emits the
 * identifier (through LibraryIdentifier$$Parcelable), the timestamp and the version; a repeat
 * emits only the key. read mirrors that order: it returns an already built instance for a known
 * key and otherwise builds a new one. writeToParcel and CREATOR each start with a fresh
 * IdentityCollection, so shared instances are tracked only within one top-level write or read.
 */
package fi.valrano.app.ui.controller.settings

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.domain.model.`LibraryIdentifier$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `LibraryLicenseMetadata$$Parcelable`(private val internalMetadata: LibraryLicenseMetadata) : Parcelable, ParcelWrapper<LibraryLicenseMetadata> {
    
    companion object {
        @JvmStatic
        fun write(
            metadata: LibraryLicenseMetadata,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection) {
            // getKey yields -1 for an instance not yet written to this collection. Any other value
            // means the object is already in the stream, so only its key is written, and a reader
            // resolves it back to the same instance.
            val identityKey = identityMap.getKey(metadata)
            if (identityKey != -1) {
                parcel.writeInt(identityKey)
            } else {
                parcel.writeInt(identityMap.put(metadata))
                with(metadata) {
                    // The field order here (identifier, timestamp, version) must match the
                    // argument order in read exactly, because the parcel carries no field names.
                    `LibraryIdentifier$$Parcelable`.write(identifier, parcel, flags, identityMap)
                    parcel.writeLong(timestamp)
                    parcel.writeInt(version)
                }
            }
        }
        
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): LibraryLicenseMetadata {
            val identityKey = parcel.readInt()
            return if (identityMap.containsKey(identityKey)) {
                if (identityMap.isReserved(identityKey))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else
                    identityMap.get(identityKey) as LibraryLicenseMetadata
            } else {
                // Reserve a slot first so that nested reads can detect instance loops.
                val reservation = identityMap.reserve()
                LibraryLicenseMetadata(
                    `LibraryIdentifier$$Parcelable`.read(parcel, identityMap),
                    parcel.readLong(),
                    parcel.readInt()).apply {
                    identityMap.put(reservation, this)
                    identityMap.put(identityKey, this)
                }
            }
        }
        
        @JvmField
        val CREATOR = object : Parcelable.Creator<`LibraryLicenseMetadata$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) =
                `LibraryLicenseMetadata$$Parcelable`(read(parcel, IdentityCollection()))
            
            override fun newArray(size: Int) = arrayOfNulls<`LibraryLicenseMetadata$$Parcelable`>(size)
        }
    }
    
    override fun getParcel(): LibraryLicenseMetadata =
        internalMetadata
    
    override fun describeContents() =
        0
    
    override fun writeToParcel(parcel: Parcel, flags: Int) =
        write(internalMetadata, parcel, flags, IdentityCollection())
}
