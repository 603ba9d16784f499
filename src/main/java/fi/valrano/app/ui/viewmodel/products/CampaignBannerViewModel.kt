/*
 * Parcelable list item carrying one banner image URL, whose type is always BannerType.BANNER.
 */
package fi.valrano.app.ui.viewmodel.products

import fi.valrano.app.parcel.BannerType
import fi.valrano.app.parcel.TypedItem
import org.parceler.Parcel

@Parcel
data class CampaignBannerViewModel(
    val bannerImageUrl: String
) : TypedItem {
    override fun getType(): BannerType = BannerType.BANNER
}
