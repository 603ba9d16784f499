/*
 * Describes navigation to the child product screen: a ProductSelectionTransition that carries the
 * selected child product id and its group number on top of the base fields. It is built either
 * from explicit values or from a BundleReader. saveToBundle writes both extra values under the
 * same keys the bundle constructor reads. It opens on the overlay layer with its own slide
 * animations.
 */
package fi.valrano.app.buildorder2

import android.os.Bundle
import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.items.ProductSelectionTransition
import fi.valrano.app.purchase.products.TargetPath
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.screens.BaseAnimatedFragment
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.util2.putParceled

class ChildProductFragment: ProductSelectionTransition {
    companion object {
        private val screenName = ScreenName.PURCHASE_CHANGE_PRODUCT_CHILD
        private const val BUNDLE_SELECTED_CHILD_PRODUCT_ID = "BUNDLE_SELECTED_CHILD_PRODUCT_ID"
        /**
         * Both keys are shared by saveToBundle and the BundleReader constructor, so a key changed
         * on one side only breaks restoring.
         */
        private const val BUNDLE_CHILD_GROUP_NUMBER = "BUNDLE_CHILD_GROUP_NUMBER"
    }

    val selectedChildProductId: ProductId

    val childGroupNumber: Int

    constructor(
        restaurantId: Int,
        categoryId: String,
        orderProductIds: List<OrderProduct.Id>,
        targetPath: TargetPath,
        selectedChildProductId: ProductId,
        childGroupNumber: Int,
    ): super(screenName, restaurantId, categoryId, orderProductIds, targetPath) {
        this.selectedChildProductId = selectedChildProductId
        this.childGroupNumber = childGroupNumber
    }

    constructor(bundle: BundleReader): super(screenName, bundle) {
        // The cast holds only for values written by saveToBundle, which stores a ProductId under
        // this key.
        this.selectedChildProductId = bundle.requireObject(BUNDLE_SELECTED_CHILD_PRODUCT_ID) as ProductId
        this.childGroupNumber = bundle.getInt(BUNDLE_CHILD_GROUP_NUMBER)
    }

    override fun getAnimations(): BaseAnimatedFragment.FragmentArgsBuilder {
        // Enter and pop-exit use the downward slide resources, while exit and pop-enter use the
        // left slide resources.
        return BaseAnimatedFragment.FragmentArgsBuilder()
            .putResId(BaseAnimatedFragment.Transition.ENTER, R.anim.slide_from_down)
            .putResId(BaseAnimatedFragment.Transition.EXIT, R.anim.slide_to_left)
            .putResId(BaseAnimatedFragment.Transition.POP_ENTER, R.anim.slide_from_left)
            .putResId(BaseAnimatedFragment.Transition.POP_EXIT, R.anim.slide_to_down)
    }

    override fun getDescription() = Transition.Layer.OVERLAY

    override fun saveToBundle(outState: Bundle) {
        // Base state is written first so the BundleReader constructor can hand the same bundle to
        // super and then read the two extra keys.
        super.saveToBundle(outState)
        outState.putParceled(BUNDLE_SELECTED_CHILD_PRODUCT_ID, selectedChildProductId)
        outState.putInt(BUNDLE_CHILD_GROUP_NUMBER, childGroupNumber)
    }
}
