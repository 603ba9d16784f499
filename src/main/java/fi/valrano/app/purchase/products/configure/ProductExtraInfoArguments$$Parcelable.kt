/*
 * Writes and reads ProductExtraInfoArguments through a Parcel for Parceler. Each record is an int
 * id and, on first sight, the product id, an int flag and the optional info API product id. Both
 * ids pass through ProductId$$Parcelable on the same IdentityCollection, so a ProductId instance
 * used in both fields is stored once and read back as one object.
 */
package fi.valrano.app.purchase.products.configure

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import fi.valrano.app.purchase.products.model.`ProductId$$Parcelable`

class `ProductExtraInfoArguments$$Parcelable`(var item: ProductExtraInfoArguments) : Parcelable, ParcelWrapper<ProductExtraInfoArguments> {

    override fun getParcel(): ProductExtraInfoArguments = item

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh identity map per top-level write, so ids refer only to records in this parcel.
        write(item, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`ProductExtraInfoArguments$$Parcelable`> = object : Parcelable.Creator<`ProductExtraInfoArguments$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `ProductExtraInfoArguments$$Parcelable` {
                return `ProductExtraInfoArguments$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`ProductExtraInfoArguments$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): ProductExtraInfoArguments {
            // Every record begins with an int id; an id already in the map is a back-reference.
            val id = source.readInt()
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(id) as ProductExtraInfoArguments
            }
            // Reserving before the nested reads makes a nested record that points back to this id
            // hit the loop check.
            val temporaryId = identityMap.reserve()
            // The optional id for the info API is preceded by -1 when absent.
            val item = ProductExtraInfoArguments(
                `ProductId$$Parcelable`.read(source, identityMap),
                source.readInt() == 1,
                if (source.readInt() >= 0) `ProductId$$Parcelable`.read(source, identityMap) else null)
            identityMap.put(temporaryId, item)
            identityMap.put(id, item)
            return item
        }

        @JvmStatic
        fun write(item: ProductExtraInfoArguments, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identity = identityMap.getKey(item)
            if (identity != -1) {
                dest.writeInt(identity)
            } else {
                dest.writeInt(identityMap.put(item))
                `ProductId$$Parcelable`.write(item.productId, dest, flags, identityMap)
                dest.writeInt(if (item.isInfoApiAvailable) 1 else 0)
                // For example, a null info id ends the record with -1 alone; a present one writes
                // 1 and then its own ProductId record, which read picks up because 1 is not
                // negative.
                if (item.productIdForInfoApi == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    `ProductId$$Parcelable`.write(item.productIdForInfoApi, dest, flags, identityMap)
                }
            }
        }
    }
}
