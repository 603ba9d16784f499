/*
 * Wraps a CampaignItemViewModel as an Android Parcelable. writeModel writes an identity int and
 * then the fields in a fixed order, handing the extra model and product id to their own wrappers
 * with the same IdentityCollection, so references shared across them stay shared. readModel reads
 * the fields back in that order and calls the primary constructor. A model already seen in the
 * collection is written and read as its identity alone.
 */
package fi.valrano.app.ui.viewmodel.products

import fi.valrano.app.binding.ListenerWeakBinding
import fi.valrano.app.domain.model.products.CampaignItemExtraModel
import fi.valrano.app.domain.model.products.`CampaignItemExtraModel$$Parcelable`
import fi.valrano.app.parcel.BannerType
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.purchase.products.model.`ProductId$$Parcelable`

@Suppress("RemoveExplicitTypeArguments")
class `CampaignItemViewModel$$Parcelable`(@JvmField var model: CampaignItemViewModel) : android.os.Parcelable, org.parceler.ParcelWrapper<CampaignItemViewModel> {
  override fun getParcel () : CampaignItemViewModel = model
  

  override fun describeContents () : Int = 0

  override fun writeToParcel (dest: android.os.Parcel, flags: Int) {
    writeModel(model, dest, flags, org.parceler.IdentityCollection())
  }

  companion object {
    @JvmStatic
    fun readModel (parcel: android.os.Parcel, org_parceler_identityMap: org.parceler.IdentityCollection) : CampaignItemViewModel {
      val id: Int = parcel.readInt()
      if (org_parceler_identityMap.containsKey(id)) {
        if (org_parceler_identityMap.isReserved(id)) {
          // A reserved identity means the model is still being built, so reaching it again is a
          // cycle that cannot be resolved.
          throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }        
        return org_parceler_identityMap.get<CampaignItemViewModel>(id)
      }      
      
      val parcelableId: Int = org_parceler_identityMap.reserve()
      
      // Read order must match writeModel: item type name, extra, title, description, product
      // number, orderable flag, product id, button title, image URL.
      val itemType: String?
      itemType = parcel.readString()
      
      val extra: CampaignItemExtraModel?
      extra = `CampaignItemExtraModel$$Parcelable`.read(parcel, org_parceler_identityMap)
      
      val title: String?
      title = parcel.readString()
      
      val description: String?
      description = parcel.readString()
      
      val productNumber: String?
      productNumber = parcel.readString()
      
      val isOrderable: Boolean
      // Written as 1 or 0; any other value reads as false.
      isOrderable = parcel.readInt() == 1
      
      val productId: ProductId?
      productId = `ProductId$$Parcelable`.read(parcel, org_parceler_identityMap)
      
      val purchaseButtonTitle: ListenerWeakBinding<String>?
      purchaseButtonTitle = parcel.readSerializable() as ListenerWeakBinding<String>?
      
      val productImageUrl: String?
      productImageUrl = parcel.readString()
      
      val modelReturned: CampaignItemViewModel = CampaignItemViewModel(
        BannerType.valueOf(itemType!!),
        extra!!,
        title!!,
        description,
        productNumber!!,
        isOrderable,
        productId!!,
        purchaseButtonTitle!!,
        productImageUrl
      )
      
      org_parceler_identityMap.put(parcelableId, modelReturned)
      
      org_parceler_identityMap.put(id, modelReturned)
      
      return modelReturned
    }

    @JvmStatic
    fun writeModel (model: CampaignItemViewModel, parcel: android.os.Parcel, flags: Int, org_parceler_identityMap: org.parceler.IdentityCollection) {
      val id: Int = org_parceler_identityMap.getKey(model)
      if (id != -1) {
        parcel.writeInt(id)
      } else {
        parcel.writeInt(org_parceler_identityMap.put(model))
        
        
        // The enum is stored by its name, so renaming a constant makes parcels written before the
        // rename unreadable.
        val itemType: String = model.itemType.name
        parcel.writeString(itemType)

        `CampaignItemExtraModel$$Parcelable`.write(model.extra, parcel, flags, org_parceler_identityMap)

        val title: String = model.title
        parcel.writeString(title)

        
        val description: String? = model.description
        // Nullable strings go through writeString as null and come back as null from readString.
        parcel.writeString(description)

        val productNumber: String = model.productNumber
        parcel.writeString(productNumber)

        
        val isOrderable: Boolean = model.isOrderable
        parcel.writeInt(if (isOrderable) 1 else 0)

        `ProductId$$Parcelable`.write(model.productId, parcel, flags, org_parceler_identityMap)

        val purchaseButtonTitle: ListenerWeakBinding<String> = model.purchaseButtonTitle
        parcel.writeSerializable(purchaseButtonTitle)

        val productImageUrl: String? = model.productImageUrl
        parcel.writeString(productImageUrl)
      }    }

    @JvmField val CREATOR: android.os.Parcelable.Creator<`CampaignItemViewModel$$Parcelable`> = object : android.os.Parcelable.Creator<`CampaignItemViewModel$$Parcelable`> {
      override fun newArray (size: Int) : Array<`CampaignItemViewModel$$Parcelable`?> {
        return arrayOfNulls(size)
      }      
      
      override fun createFromParcel (parcel: android.os.Parcel) : `CampaignItemViewModel$$Parcelable` {
        return `CampaignItemViewModel$$Parcelable`(readModel(parcel, org.parceler.IdentityCollection()))
      }    }
  }
}
