/*
 * Wraps a CampaignBannerViewModel as an Android Parcelable, writing its banner image URL to a
 * Parcel and rebuilding the model from it. writeToParcel and CREATOR.createFromParcel each start a
 * fresh IdentityCollection and pass it to writeModel or readModel. Those methods put an integer
 * identity before the fields, so a model already recorded is written as that identity alone and
 * read back as the same instance.
 */
package fi.valrano.app.ui.viewmodel.products

@Suppress("RemoveExplicitTypeArguments")
class `CampaignBannerViewModel$$Parcelable`(@JvmField var model: CampaignBannerViewModel) : android.os.Parcelable, org.parceler.ParcelWrapper<CampaignBannerViewModel> {
  override fun getParcel () : CampaignBannerViewModel = model
  

  override fun describeContents () : Int = 0

  override fun writeToParcel (dest: android.os.Parcel, flags: Int) {
    writeModel(model, dest, flags, org.parceler.IdentityCollection())
  }

  companion object {
    @JvmStatic
    fun readModel (parcel: android.os.Parcel, org_parceler_identityMap: org.parceler.IdentityCollection) : CampaignBannerViewModel {
      val id: Int = parcel.readInt()
      if (org_parceler_identityMap.containsKey(id)) {
        // A reserved identity belongs to a model whose construction has started but not finished,
        // so meeting it again would hand back an incomplete object; reading stops with an
        // exception instead.
        if (org_parceler_identityMap.isReserved(id)) {
          throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }        
        return org_parceler_identityMap.get<CampaignBannerViewModel>(id)
      }      
      
      val parcelableId: Int = org_parceler_identityMap.reserve()
      
      val bannerImageUrl: String?
      bannerImageUrl = parcel.readString()
      
      // A null URL in the parcel makes the non-null assertion throw NullPointerException.
      val modelReturned: CampaignBannerViewModel = CampaignBannerViewModel(
        bannerImageUrl!!
      )
      
      org_parceler_identityMap.put(parcelableId, modelReturned)
      
      // Storing the model under both the reserved slot and the identity from the parcel lets later
      // references to either resolve to this instance.
      org_parceler_identityMap.put(id, modelReturned)
      
      return modelReturned
    }

    @JvmStatic
    fun writeModel (model: CampaignBannerViewModel, parcel: android.os.Parcel, flags: Int, org_parceler_identityMap: org.parceler.IdentityCollection) {
      // getKey gives -1 for a model not yet written in this call; put then assigns the identity
      // that precedes its fields.
      val id: Int = org_parceler_identityMap.getKey(model)
      if (id != -1) {
        parcel.writeInt(id)
      } else {
        parcel.writeInt(org_parceler_identityMap.put(model))
        
        val bannerImageUrl: String = model.bannerImageUrl as String
        parcel.writeString(bannerImageUrl)
      }    }

    @JvmField val CREATOR: android.os.Parcelable.Creator<`CampaignBannerViewModel$$Parcelable`> = object : android.os.Parcelable.Creator<`CampaignBannerViewModel$$Parcelable`> {
      override fun newArray (size: Int) : Array<`CampaignBannerViewModel$$Parcelable`?> {
        return arrayOfNulls(size)
      }      
      
      override fun createFromParcel (parcel: android.os.Parcel) : `CampaignBannerViewModel$$Parcelable` {
        return `CampaignBannerViewModel$$Parcelable`(readModel(parcel, org.parceler.IdentityCollection()))
      }    }
  }
}
