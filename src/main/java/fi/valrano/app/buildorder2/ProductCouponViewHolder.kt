/*
 * Shows a single product coupon row, inflated from its layout by create, and forwards the row's
 * button clicks to a ProductCountListener. The binding's presenter is this holder, so the layout
 * calls the add, remove, select and info handlers. Each handler passes item2 to the listener and
 * does nothing while item2 is null.
 */
package fi.valrano.app.buildorder2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import fi.valrano.app.R
import fi.valrano.app.databinding.AbstractProductListItemBinding
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.purchase.products.SingleProductCouponViewModel

class ProductCouponViewHolder private constructor(
    private val productImageRepository: ProductImageLoader,
    listener: ProductCountListener,
    binding: AbstractProductListItemBinding
) :
    BindingViewHolder<SingleProductCouponViewModel, AbstractProductListItemBinding>(binding, SingleProductCouponViewModel::class.java, listener) {

    override fun bindData(data: SingleProductCouponViewModel?) {
        // The cast throws if data is null or of another type, so only a
        // SingleProductCouponViewModel may be bound here.
        bindItem(data as SingleProductCouponViewModel)
    }

    fun bindItem(item: SingleProductCouponViewModel) {
        binding.setViewModel(item)
        // The product image is loaded into the quantity view's included image, not a separate image
        // view.
        productImageRepository.loadProduct(
            item.imageProvider,
            ProductImageLoader.ImageSize.LIST_BUY,
            binding.quantityView.logo
        )
    }

    fun onAddClicked(ignored: View) {
        // The listener kept by the base class is cast back to ProductCountListener, and the safe
        // call skips the action when it is null.
        item2?.let { (itemListener as ProductCountListener?)?.onProductAction(it) }
    }

    fun onRemoveClicked(ignored: View) {
        item2?.let { (itemListener as ProductCountListener?)?.onCouponRemoved(it) }
    }

    fun onSelectClicked() {
        item2?.let { (itemListener as ProductCountListener?)?.onCouponSelected(it) }
    }

    fun onInfoClicked(ignored: View) {
        item2?.let { (itemListener as ProductCountListener?)?.onCouponUpdated(it) }
    }

    init {
        // Makes this holder reachable from the layout so its click handlers can be wired there.
        binding.setPresenter(this)
    }

    companion object {
        fun create(
            productImageRepository: ProductImageLoader,
            listener: ProductCountListener,
            inflater: LayoutInflater,
            parent: ViewGroup
        ) =
            DataBindingUtil.inflate<AbstractProductListItemBinding>(
                inflater,
                R.layout.view_orderable_single_product_coupon,
                parent,
                false
            )
                .let { binding ->
                    ProductCouponViewHolder(productImageRepository, listener, binding)
                }
    }
}
