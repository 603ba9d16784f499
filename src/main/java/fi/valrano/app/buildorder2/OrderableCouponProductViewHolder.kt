/*
 * A row view holder for a coupon product in the orderable list. The factory inflates the layout,
 * and init hands this holder to the binding as presenter. bindItem sets the view model and loads
 * its image. The two click handlers pass the bound item to the listener, the primary one as an
 * action and the secondary one as a selection.
 */
package fi.valrano.app.buildorder2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import fi.valrano.app.R
import fi.valrano.app.databinding.ProductCheckBinding
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.purchase.products.CouponProductViewModel

/**
 * The view holder for a coupon product in the orderable products section.
 */
class OrderableCouponProductViewHolder
/**
 * Private, so every instance comes from create with an inflated binding.
 */
private constructor(
    private val imageRepository: ProductImageLoader,
    listener: ProductInfoListener,
    binding: ProductCheckBinding
) : BindingViewHolder<CouponProductViewModel, ProductCheckBinding>(
    binding, CouponProductViewModel::class.java, listener
) {

    companion object Factory {
        fun create(
            productImageRepository: ProductImageLoader,
            listener: ProductInfoListener,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): OrderableCouponProductViewHolder {
            val binding: ProductCheckBinding =
                DataBindingUtil.inflate(inflater, R.layout.view_orderable_coupon_product, parent, false)
            return OrderableCouponProductViewHolder(productImageRepository, listener, binding)
        }
    }

    init {
        // Exposes this holder to the layout as presenter, so layout expressions can call the click
        // methods.
        binding.presenter = this
    }

    override fun bindData(item: CouponProductViewModel?) {
        // The cast throws on a null item, so a non-null CouponProductViewModel is required.
        bindItem(item as CouponProductViewModel)
    }

    fun bindItem(item: CouponProductViewModel) {
        binding.product = item
        // The image is loaded into the included image layout's view at list size.
        imageRepository.loadProduct(
            item.imageProvider,
            ProductImageLoader.ImageSize.LIST_BUY,
            binding.imageView.logo
        )
    }

    // The View argument is unused. Nothing happens when item2 or itemListener is null, and the
    // cast throws if the listener is not a ProductInfoListener.
    fun onPrimaryClick(ignored: View) {
        item2?.let {
            (itemListener as ProductInfoListener?)?.onProductAction(it)
        }
    }

    // Same guards as the primary click, but reports the item as selected instead of acted on.
    fun onSecondaryClick(ignored: View) {
        item2?.let {
            (itemListener as ProductInfoListener?)?.onProductSelected(it)
        }
    }
}
