/*
 * Inflates the campaign banner layout without attaching it to parent. On bind it loads the banner
 * image URL into its ImageView through the supplied image loader.
 */
package fi.valrano.app.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import fi.valrano.app.R
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.parcel.TypedItem
import fi.valrano.app.ui.viewmodel.products.CampaignBannerViewModel

class CampaignBannerViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    ItemViewHolder(inflater.inflate(R.layout.view_campaign_banner, parent, false)) {

    val imageView: ImageView = itemView.findViewById(R.id.iv_product_image)!!
    override fun bind(
        viewModel: TypedItem,
        imageRepository: ProductImageLoader
    ) {
        // Only CampaignBannerViewModel items may be bound here; any other TypedItem makes this
        // cast throw.
        imageRepository.load(
            (viewModel as CampaignBannerViewModel).bannerImageUrl,
            imageView
        )
    }
}
