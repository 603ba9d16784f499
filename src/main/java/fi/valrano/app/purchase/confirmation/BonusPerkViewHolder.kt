/*
 * Binds a bonus-perk row of the purchase confirmation list. create inflates the bonus-perk layout,
 * attaches the shared paragraph-break transformation to the title text and wraps the binding. bind
 * then pushes an order-item view model into the layout and starts loading its product image.
 */
package fi.valrano.app.purchase.confirmation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import fi.valrano.app.R
import fi.valrano.app.checkout.ConfirmationViewHolder
import fi.valrano.app.databinding.ConfirmationOrderItemBinding
import fi.valrano.app.domain.model.products.ProductImageData
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.util2.ParagraphBreakTransformation

internal class BonusPerkViewHolder private constructor(private val productImageRepository: ProductImageLoader,
                                   private val binding: ConfirmationOrderItemBinding) : ConfirmationViewHolder(binding.root) {
    /**
     * Items that are not order-item view models are skipped without error and the previous content
     * stays bound. The pending bindings are still flushed.
     */
    override fun bind(item: ConfirmationTypeProvider) {
        (item as? ConfirmationViewOrderItemViewModel)?.let {
            binding.setViewModel(it)
            productImageRepository.loadProduct(ProductImageData(it.productImageUrl, it.imageProductId), ProductImageLoader.ImageSize.LIST_BUY, binding.imageView)
        }
        binding.executePendingBindings()
    }
    companion object {
        fun create(productImageRepository: ProductImageLoader,
                   inflater: LayoutInflater,
                   parent: ViewGroup,
                   descriptionMethod: ParagraphBreakTransformation) : BonusPerkViewHolder {
            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            val binding = DataBindingUtil.inflate<ConfirmationOrderItemBinding>(inflater, R.layout.view_confirmed_bonus_perk_item, parent, false)
            binding.titleText.transformationMethod = descriptionMethod
            return BonusPerkViewHolder(productImageRepository, binding)
        }
    }
}
