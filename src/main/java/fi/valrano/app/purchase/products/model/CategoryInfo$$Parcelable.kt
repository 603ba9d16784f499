/*
 * Moves a CategoryInfo across an Android Parcel by wrapping it as a Parcelable. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and hand off to the static write and read. Those
 * two must agree on field order: an int identity key, then categoryId, then categoryName. An
 * instance already held in the collection is written as its key alone and comes back as that same
 * earlier instance.
 */
package fi.valrano.app.purchase.products.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CategoryInfo$$Parcelable`(@JvmField var categoryInfo : CategoryInfo?) : Parcelable, ParcelWrapper<CategoryInfo?> {
    override fun getParcel(): CategoryInfo? {
        return categoryInfo
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(categoryInfo, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun write(categoryInfo: CategoryInfo?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for an instance not yet in this collection. Any other value means
            // it was already written, so only its key goes out and the reader resolves that key to
            // the earlier object.
            val id = identityMap.getKey(categoryInfo)
            if (id != -1) {
                dest.writeInt(id)
                return
            }
            // put assigns the new key that precedes the fields. read takes this int first and uses
            // it to register the rebuilt object.
            dest.writeInt(identityMap.put(categoryInfo))
            dest.writeString(categoryInfo!!.categoryId)
            dest.writeString(categoryInfo.categoryName)

        }

        @JvmStatic
        fun read(dest: Parcel, identityMap: IdentityCollection): CategoryInfo {
            val categoryInfo1: CategoryInfo?
            val id = dest.readInt()
            if (identityMap.containsKey(id)) {
                // A key that is reserved but not yet filled belongs to an object still under
                // construction, so meeting it again means a reference back into an unfinished
                // object.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable" +
                            " and deseralization cannot continue.  This error is most likely due to using" +
                            " @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(id) as CategoryInfo
            }
            // The slot is reserved before the strings are read so that the object counts as in
            // progress during its own construction.
            val reservedId = identityMap.reserve()
            val categoryId : String?
            categoryId = dest.readString()
            val categoryName : String?
            categoryName = dest.readString()
            categoryInfo1 = CategoryInfo(categoryId!!, categoryName!!)
            // Filling the reserved slot ends the in-progress state. Mapping the written key lets
            // any later occurrence of that key return this same instance.
            identityMap.put(reservedId, categoryInfo1)
            identityMap.put(id, categoryInfo1)
            return categoryInfo1
        }

        @JvmField val CREATOR = object : Parcelable.Creator<`CategoryInfo$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `CategoryInfo$$Parcelable` {
                return `CategoryInfo$$Parcelable`(read(source, IdentityCollection()));

            }

            override fun newArray(size: Int): Array<`CategoryInfo$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }

}
