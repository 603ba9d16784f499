/*
 * Shows one favourite order product as a list row. The factory inflates the row layout into a
 * ProductRowBinding. bindProduct puts the view model on the binding and loads its image into the
 * header logo. Order and remove clicks go to the ProductSetListener along with the current item.
 */
package fi.valrano.app.buildorder2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import fi.valrano.app.R
import fi.valrano.app.databinding.ProductRowBinding
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.purchase.products.FavouriteOrderProductViewModel

class FavouriteProductHolder private constructor(
    private val productImageLoader: ProductImageLoader,
    listener: ProductSetListener?,
    binding: ProductRowBinding
)
    : BindingViewHolder<FavouriteOrderProductViewModel, ProductRowBinding>(binding, FavouriteOrderProductViewModel::class.java, listener) {

    init {
        // Sets this holder as the binding's presenter, so the layout can reach the click handlers
        // below.
        binding.setPresenter(this)
    }

    override fun bindData(item: FavouriteOrderProductViewModel?) {
        bindProduct(item as FavouriteOrderProductViewModel)
    }

    fun bindProduct(item: FavouriteOrderProductViewModel) {
        val binding = binding as ProductRowBinding

        binding.product = item
        // The image loads at LIST_BUY size into the header's logo view, using the loader passed in
        // through the factory.
        productImageLoader.loadProduct(
            item.imageProvider,
            ProductImageLoader.ImageSize.LIST_BUY,
            binding.header.logo
        )
    }

    fun onOrderClick(ignored: View) {
        // A click that comes before any item is bound does nothing.
        val item = item2
            ?: return

        (itemListener as ProductSetListener?)
            ?.onProductAction(item)
    }

    fun onRemoveClick(ignored: View) {
        val item = item2
            ?: return

        (itemListener as ProductSetListener?)
            ?.onProductSetSelected(item)
    }

    companion object Factory {

        fun create(
            productImageRepository: ProductImageLoader,
            listener: ProductSetListener,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): FavouriteProductHolder {

            // attachToRoot is false: the parent only supplies layout params, and the list attaches
            // the row itself later; the layout's generated binding must be ProductRowBinding for
            // the cast to hold.
            val binding = DataBindingUtil.inflate(
                inflater
                , R.layout.view_orderable_favourite_order_product
                , parent
                , false
            ) as ProductRowBinding

            return FavouriteProductHolder(productImageRepository, listener, binding)
        }
    }

}
