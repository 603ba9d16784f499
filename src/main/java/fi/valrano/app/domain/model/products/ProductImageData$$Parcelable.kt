/*
 * Writes a ProductImageData into an Android Parcel and rebuilds it. Each object is preceded by an
 * int identity from an IdentityCollection. An instance repeated within one parcel operation is
 * stored as just that int and read back as the same object.
 */
package fi.valrano.app.domain.model.products

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ProductImageData$$Parcelable`(var data: ProductImageData) : Parcelable, ParcelWrapper<ProductImageData> {

    override fun getParcel(): ProductImageData = data

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh IdentityCollection is used per top-level write, so sharing is detected only
        // within this one parcel.
        write(data, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`ProductImageData$$Parcelable`> = object : Parcelable.Creator<`ProductImageData$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `ProductImageData$$Parcelable` {
                return `ProductImageData$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`ProductImageData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): ProductImageData {
            var localObject: ProductImageData
            val id = source.readInt()
            // A known id returns the instance read earlier, keeping shared references shared; a
            // reserved id ends the read with an exception.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                localObject = identityMap.get(id) as ProductImageData
            } else {
                val temporaryId = identityMap.reserve()
                // Fields are read in the order write() stores them: image URL, then product id.
                val productImageUrl = source.readString()
                val imageProductId = source.readString()
                localObject = ProductImageData(productImageUrl, imageProductId)
                identityMap.put(temporaryId, localObject)
                identityMap.put(id, localObject)
            }
            return localObject
        }

        @JvmStatic
        fun write(data: ProductImageData, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // -1 means not yet written in this operation. Writing the same instance twice stores
            // its fields once and only the id the second time.
            val identity = identityMap.getKey(data)
            if (identity != -1) {
                dest.writeInt(identity)
            } else {
                val id = identityMap.put(data)
                dest.writeInt(id)
                // Through the Labeled overrides, description and label are productImageUrl and
                // imageProductId, matching the order read() expects.
                dest.writeString(data.description)
                dest.writeString(data.label)
            }
        }
    }
}
