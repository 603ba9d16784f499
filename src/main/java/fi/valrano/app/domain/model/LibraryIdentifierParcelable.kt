/*
 * Converts a LibraryIdentifier to an Android Parcel and back. writeToParcel and createFromParcel
 * each start their own IdentityCollection and hand off to write and read. The stream holds an int
 * id, followed by libGroup and libName only the first time that id is written; a repeat is just
 * the id. read keeps the built objects keyed by id, so repeats come back as the same instance.
 */
package fi.valrano.app.domain.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Generated Parcelable wrapper class
class `LibraryIdentifier$$Parcelable` : Parcelable, ParcelWrapper<LibraryIdentifier> {

    constructor(data: LibraryIdentifier) {
        this.data = data
    }

    override fun getParcel(): LibraryIdentifier {
        return data
    }

    @JvmField
    var data: LibraryIdentifier

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        write(data, out, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`LibraryIdentifier$$Parcelable`> =
            object : Parcelable.Creator<`LibraryIdentifier$$Parcelable`> {
                override fun createFromParcel(p: Parcel): `LibraryIdentifier$$Parcelable` {
                    return `LibraryIdentifier$$Parcelable`(
                        read(p, IdentityCollection())
                    )
                }

                override fun newArray(size: Int): Array<`LibraryIdentifier$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(p: Parcel, identityMap: IdentityCollection): LibraryIdentifier {

            // A known id returns the already built object and reads no fields, mirroring write's
            // id-only branch.
            val parcelObjectId = p.readInt()
            if (identityMap.containsKey(parcelObjectId)) {
                // A reserved but unfilled id means the object refers to itself while being built,
                // which read cannot complete, so it throws.
                if (identityMap.isReserved(parcelObjectId)) throw ParcelerRuntimeException(
                    "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                )
                return identityMap.get<LibraryIdentifier>(parcelObjectId)
            }

            // Reserving first marks this object as under construction for the check above.
            val wrapperId = identityMap.reserve()
            // Field order must match write: libGroup, then libName. The !! throws if a null
            // string was written.
            val libGroup: String = p.readString()!!
            val libName: String = p.readString()!!

            val libraryIdentifier = LibraryIdentifier(
                libGroup,
                libName
            )
            // Both the reserved slot and the parcel's own id point at the result, so either later
            // lookup finds it.
            identityMap.put(wrapperId, libraryIdentifier)
            identityMap.put(parcelObjectId, libraryIdentifier)

            return libraryIdentifier
        }

        @JvmStatic
        fun write(data: LibraryIdentifier, p: Parcel, flags: Int, identityMap: IdentityCollection) {

            // getKey gives -1 for an instance not yet written in this parcel; any other key is
            // written alone as a back-reference.
            val PARCEL_OBJECT_ID = identityMap.getKey(data)
            if (PARCEL_OBJECT_ID != -1) {
                p.writeInt(PARCEL_OBJECT_ID)
            } else {
                // The id is written before the fields, as read reads it first.
                p.writeInt(identityMap.put(data))

                p.writeString(data.libGroup)
                p.writeString(data.libName)
            }

        }
    }
}
