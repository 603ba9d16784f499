/*
 * A row view holder for a coupon in the orderable list. The factory inflates the layout, and init
 * hands this holder to the binding as handler. bindItem sets the view model and loads the logo
 * into the header. The three click handlers pass the bound item to the listener as changed, added
 * or removed.
 */
package fi.valrano.app.buildorder2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import fi.valrano.app.R
import fi.valrano.app.databinding.ProductGroupBinding
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.purchase.products.CouponViewModel

/**
 * The view holder for a coupon in the orderable products section.
 */
class OrderableCouponViewHolder
/**
 * Private, so every instance comes from create with an inflated binding.
 */
private constructor(
    private val imageRepository: ProductImageLoader,
    listener: ProductActionCallback,
    binding: ProductGroupBinding
) : BindingViewHolder<CouponViewModel, ProductGroupBinding>(
    binding, CouponViewModel::class.java, listener
) {

    companion object Factory {
        fun create(
            productImageRepository: ProductImageLoader,
            listener: ProductActionCallback,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): OrderableCouponViewHolder {
            val binding: ProductGroupBinding =
                DataBindingUtil.inflate(inflater, R.layout.view_orderable_coupon, parent, false)
            return OrderableCouponViewHolder(productImageRepository, listener, binding)
        }
    }

    init {
        // Exposes this holder to the layout as handler, so layout expressions can call the click
        // methods.
        binding.handler = this
    }

    override fun bindData(item: CouponViewModel?) {
        // The cast throws on a null item, so a non-null CouponViewModel is required.
        bindItem(item as CouponViewModel)
    }

    fun bindItem(item: CouponViewModel) {
        binding.viewModel = item
        // The logo lives in the header's nested binding, not in the root layout.
        imageRepository.loadProduct(
            item.imageProvider,
            ProductImageLoader.ImageSize.LIST_BUY,
            binding.headerBinding.logo
        )
    }

    // Nothing happens when item2 or itemListener is null, and the cast throws if the listener is
    // not a ProductActionCallback.
    fun onPrimaryClick(ignored: View) {
        item2?.let {
            (itemListener as ProductActionCallback?)?.onProductChanged(it)
        }
    }

    // Takes no View argument, unlike the other two handlers; reports the bound item as added.
    fun onSecondaryClick() {
        item2?.let {
            (itemListener as ProductActionCallback?)?.onProductAdded(it)
        }
    }

    // Reports the bound item as removed, under the same null guards.
    fun onTertiaryClick(ignored: View) {
        item2?.let {
            (itemListener as ProductActionCallback?)?.onProductRemoved(it)
        }
    }
}
