/*
 * Adds the specifier index to the base product-selection transition. The first constructor takes
 * the index directly, saveToBundle writes it, and the BundleReader constructor reads it back. The
 * screen enters and leaves with slide animations.
 */
package fi.valrano.app.buildorder2

import android.os.Bundle
import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.items.ProductSelectionTransition
import fi.valrano.app.purchase.products.TargetPath
import fi.valrano.app.screens.BaseAnimatedFragment

/**
 * Transition for choosing a specifier of the order products. It carries the index of the
 * specifier being changed, and saves and restores it through a Bundle.
 */
class ChangeProductSpecifierScreen : ProductSelectionTransition {
    companion object {
        private val screenName = ScreenName.PURCHASE_CHANGE_PRODUCT_SPECIFIER
        /**
         * saveToBundle writes and the bundle constructor reads under this one key, so both must
         * keep using it; an index of 2 that is saved comes back as 2.
         */
        private const val BUNDLE_PRODUCT_SPECIFIER_INDEX = "BUNDLE_PRODUCT_SPECIFIER_INDEX"
    }

    val productSpecifierIndex: Int

    constructor(
        restaurantId: Int,
        categoryId: String,
        orderProductIds: List<OrderProduct.Id>,
        targetPath: TargetPath,
        productSpecifierIndex: Int,
    ) : super(screenName, restaurantId, categoryId, orderProductIds, targetPath) {
        this.productSpecifierIndex = productSpecifierIndex
    }

    constructor(bundle: BundleReader) : super(screenName, bundle) {
        this.productSpecifierIndex = bundle.getInt(BUNDLE_PRODUCT_SPECIFIER_INDEX)
    }

    override fun getAnimations(): BaseAnimatedFragment.FragmentArgsBuilder {
        // The screen slides in from below, and slides out to the left when something is pushed
        // over it; on going back it slides in from the left and leaves downwards.
        return BaseAnimatedFragment.FragmentArgsBuilder()
            .putResId(BaseAnimatedFragment.Transition.ENTER, R.anim.slide_from_down)
            .putResId(BaseAnimatedFragment.Transition.EXIT, R.anim.slide_to_left)
            .putResId(BaseAnimatedFragment.Transition.POP_ENTER, R.anim.slide_from_left)
            .putResId(BaseAnimatedFragment.Transition.POP_EXIT, R.anim.slide_to_down)
    }

    override fun saveToBundle(outState: Bundle) {
        super.saveToBundle(outState)
        outState.putInt(BUNDLE_PRODUCT_SPECIFIER_INDEX, productSpecifierIndex)
    }
}
