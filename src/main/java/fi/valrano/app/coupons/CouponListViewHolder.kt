/*
 * Inflates the single spinner item layout and shows the item's image through ProductImageLoader.
 * The image is loaded at LIST_BROWSE size and passed through FadeReflectionTransformation. When
 * the item has no usable URL pattern, the image view is cleared instead.
 */
package fi.valrano.app.coupons

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.R
import fi.valrano.app.compat.FadeReflectionTransformation
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerItem

class CouponListViewHolder (
        inflater: LayoutInflater, parent: ViewGroup?,
        private val imageRepository: ProductImageLoader) : RecyclerView.ViewHolder(inflater.inflate(R.layout.view_coupon_list_spinner_single_item, parent,false)) {

    /**
     * The !! makes construction throw if the inflated layout has no iv_item_image view.
     */
    private val imageView: ImageView = itemView.findViewById(R.id.iv_item_image)!!

    fun bind(couponItem : CouponListSpinnerItem) {
        // An empty or whitespace-only pattern counts as absent. The view is then cleared, so a
        // recycled holder does not keep the image of an earlier row.
        val listImageUrlPattern = couponItem.imageUrlPattern.takeIf { it.isNotBlank() }
        if (listImageUrlPattern != null) {
            imageRepository.loadWithSize(listImageUrlPattern, ProductImageLoader.ImageSize.LIST_BROWSE)
                    .transform(FadeReflectionTransformation(itemView.context))
                    .into(imageView)
        } else {
            imageRepository.clear(imageView)
        }
    }
}
