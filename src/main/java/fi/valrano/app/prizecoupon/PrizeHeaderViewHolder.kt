/*
 * Header row for the prize-selection list: it binds the header's title, text and image and runs
 * the looping coupon animation. The animation follows the ToggleListenable given at creation. The
 * holder registers itself as that toggle's listener and pauses or resumes the animation whenever
 * the value changes.
 */
package fi.valrano.app.prizecoupon

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import fi.valrano.app.R
import fi.valrano.app.databinding.TextFlagsBinding
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeHeaderItem
import fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeItem
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.BooleanListener
import fi.valrano.app.util2.ToggleListenable

class PrizeHeaderViewHolder private constructor(
    private val binding: TextFlagsBinding,
    backgroundAnimationsAllowed: ToggleListenable,
    private val imageRepository: ProductImageLoader
) : SpinnerViewHolder(binding.root), BooleanListener {
    private val logger = AppLogger.createLoggerForObject(this)
    /**
     * Null when either icon view is missing from the layout; toggling then does nothing.
     */
    private val animation: CouponImageLoader? =
        CouponImageLoader.create(binding.iconOne, binding.iconThree)

    init {
        backgroundAnimationsAllowed.setBooleanListener(this)
        // Applies the current value at once, so a new header starts animating only if animations
        // are already allowed.
        onValueChanged(backgroundAnimationsAllowed.isChecked)
    }

    override fun onValueChanged(checked: Boolean) {
        // True starts or resumes the loop; false pauses it and keeps its position for a later
        // resume.
        if (checked) animation?.startOrResume() else if (!checked) animation?.pause()
    }

    /**
     * A non-header item is logged and leaves the row unchanged.
     */
    override fun bind(item: SpinnerSelectPrizeItem) {
        (item as? SpinnerSelectPrizeHeaderItem)
            ?.let { headerItem ->
                binding.apply {
                    setThirdText(headerItem.title)
                    setFirstText(headerItem.text)
                    setFlagTwo(true)
                    loadImage(headerItem.id)
                    executePendingBindings()
                }
            } ?: logger.error("Cannot bind header (incorrect header item type)")
    }

    fun loadImage(id: String?) {
        // A null or blank id starts no load, and a failed load shows the coupons logo instead.
        id?.takeIf { it.isNotBlank() }?.let { id1 ->
            imageRepository.loadWithSize(id1, ProductImageLoader.ImageSize.LIST_BROWSE)
                .setErrorResource(R.drawable.ic_coupons_logo)
                .into(binding.iconTwo)
        }
    }

    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup?,
            backgroundAnimationsAllowed: ToggleListenable,
            imageRepository: ProductImageLoader
        ): PrizeHeaderViewHolder = DataBindingUtil
            .inflate<TextFlagsBinding>(
                layoutInflater,
                R.layout.view_spinner_prize_image_title_and_description,
                parent,
                false
            ).let { binding ->
                PrizeHeaderViewHolder(binding, backgroundAnimationsAllowed, imageRepository)
            }
    }
}
