/*
 * Binds the spice-selection row of the confirmation list, using the same item layout and binding
 * class as ordered products. create attaches the shared paragraph-break transformation to the item
 * text. bind sets the order-item view model built for the spices and loads its image into the
 * included logo view.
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

class SpicesViewHolder private constructor(
        private val productImageRepository: ProductImageLoader,
        private val binding: ConfirmationItemBinding
) : ConfirmationViewHolder(binding.root) {

    /**
     * Any item that is not an order-item view model is skipped, but pending bindings are still
     * flushed.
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
        ): SpicesViewHolder {
            val binding = DataBindingUtil.inflate<ConfirmationItemBinding>(inflater, R.layout.view_purchase_confirmation_item, parent, false)
            binding.itemText.transformationMethod = descriptionMethod
            return SpicesViewHolder(productImageRepository, binding)
        }
    }

}
