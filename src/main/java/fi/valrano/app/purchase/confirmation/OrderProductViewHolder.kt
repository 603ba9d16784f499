/*
 * Binds an ordered-product row of the confirmation list. create inflates the shared
 * purchase-confirmation item layout and attaches the adapter's paragraph-break transformation to
 * its item text. bind sets an order-item view model on the binding and loads its product image
 * into the logo inside the included item view.
 */
package fi.valrano.app.purchase.confirmation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import fi.valrano.app.R
import fi.valrano.app.checkout.ConfirmationViewHolder
import fi.valrano.app.databinding.ConfirmationItemBinding
import fi.valrano.app.domain.model.products.ProductImageData
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.util2.ParagraphBreakTransformation

class OrderProductViewHolder private constructor(
        private val productImageRepository: ProductImageLoader,
        private val binding: ConfirmationItemBinding
) : ConfirmationViewHolder(binding.root) {

    /**
     * Items that are not order-item view models are ignored and the earlier content stays bound.
     * Pending bindings are still executed, so changes show at once.
     */
    override fun bind(item: ConfirmationTypeProvider) {
        (item as? ConfirmationViewOrderItemViewModel)?.let {
            binding.setViewModel(it)
            productImageRepository.loadProduct(ProductImageData(it.productImageUrl, it.imageProductId), ProductImageLoader.ImageSize.LIST_BUY, binding.itemInclude.logo)
        }
        binding.executePendingBindings()
    }

    companion object {
        fun create(
                productImageRepository: ProductImageLoader,
                inflater: LayoutInflater,
                parent: ViewGroup,
                descriptionMethod: ParagraphBreakTransformation
        ): OrderProductViewHolder {
            val binding = DataBindingUtil.inflate<ConfirmationItemBinding>(inflater, R.layout.view_purchase_confirmation_item, parent, false)
            binding.itemText.transformationMethod = descriptionMethod
            return OrderProductViewHolder(productImageRepository, binding)
        }
    }

}
