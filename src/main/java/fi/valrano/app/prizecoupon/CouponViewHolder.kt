/*
 * Row holder for one prize coupon. It inflates the coupon layout, and on bind it sets the coupon
 * item and click listener on the binding, starts an image load and flushes the bindings. An item
 * of any other type is logged, and the row keeps its previous content.
 */
package fi.valrano.app.prizecoupon

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import fi.valrano.app.R
import fi.valrano.app.databinding.AbstractSpinnerSelectPrizeCouponBinding
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeCouponItem
import fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeItem
import fi.valrano.app.util2.AppLogger

class CouponViewHolder private constructor(
    private val binding: AbstractSpinnerSelectPrizeCouponBinding,
    private val listener: SpinnerSelectPrizeCouponItem.OnCouponClickListener,
    private val imageRepository: ProductImageLoader
) : SpinnerViewHolder(binding.root) {
    private val logger = AppLogger.createLoggerForObject(this)

    override fun bind(item: SpinnerSelectPrizeItem) {
        (item as? SpinnerSelectPrizeCouponItem)
            ?.let {
                binding.apply {
                    setItem(it)
                    setItemHandler(listener)
                    loadImage(it.discountText)
                    // Applies the new values now rather than on the next frame, so a recycled row
                    // does not first draw the previous coupon.
                    executePendingBindings()
                }
            } ?: logger.error("Cannot bind coupon item (incorrect item type)")
    }

    private fun loadImage(id: String?) {
        // A null or blank id starts no load, so the icon keeps whatever it showed before. A failed
        // load shows the medium product placeholder.
        id?.takeIf { it.isNotBlank() }?.let { id1 ->
            imageRepository.loadWithSize(id1, ProductImageLoader.ImageSize.LIST_BROWSE)
                .setErrorResource(R.drawable.prod_placeholder_medium)
                .into(binding.iconImage)
        }
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches the row itself.
         */
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup?,
            selectionChangeListener: SpinnerSelectPrizeCouponItem.OnCouponClickListener,
            imageRepository: ProductImageLoader
        ): CouponViewHolder =
            DataBindingUtil
                .inflate<AbstractSpinnerSelectPrizeCouponBinding>(layoutInflater, R.layout.view_spinner_select_prize_coupon_item, parent, false)
                .let { binding -> CouponViewHolder(binding, selectionChangeListener, imageRepository) }
    }
}
