/*
 * Reads and writes a CampaignItemExtraModel with the same key-first identity scheme as the status
 * wrappers. The nested ProductId goes through its own wrapper under the same IdentityCollection,
 * so a product id shared within one parcel is written in full once. There is no CREATOR here, so
 * Android cannot create this from a parcel by itself; an enclosing wrapper calls read and write.
 */
package fi.valrano.app.domain.model.products

import android.os.Parcel
import fi.valrano.app.purchase.products.model.`ProductId$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException

/**
 * Parcels a CampaignItemExtraModel inside its campaign item: category id, product id, bonus flag.
 */
object `CampaignItemExtraModel$$Parcelable` {

    @JvmStatic
    fun read(source: Parcel, identityMap: IdentityCollection): CampaignItemExtraModel {
        val id = source.readInt()
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
            return identityMap.get(id) as CampaignItemExtraModel
        }
        val temporaryId = identityMap.reserve()
        // Arguments are evaluated in order, and that order must match write: category id, then
        // product id, then the flag as an int. A value of 1 means true and any other value means
        // false.
        val model = CampaignItemExtraModel(
            source.readString(),
            `ProductId$$Parcelable`.read(source, identityMap),
            source.readInt() == 1
        )
        identityMap.put(temporaryId, model)
        identityMap.put(id, model)
        return model
    }

    @JvmStatic
    fun write(model: CampaignItemExtraModel, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
        val identity = identityMap.getKey(model)
        if (identity != -1) {
            dest.writeInt(identity)
        } else {
            dest.writeInt(identityMap.put(model))
            dest.writeString(model.categoryId)
            `ProductId$$Parcelable`.write(model.productId, dest, flags, identityMap)
            dest.writeInt(if (model.bonusOffer) 1 else 0)
        }
    }
}
