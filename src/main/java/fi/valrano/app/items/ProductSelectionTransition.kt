/*
 * Describes navigation to a product-selection screen: restaurant, category, the order products
 * being edited and the target path, shown as an overlay with slide animations. It is built either
 * from values or from a saved bundle, and saveToBundle writes the same four fields under the keys
 * the bundle constructor reads.
 */
package fi.valrano.app.items

import android.os.Bundle
import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.screens.BaseAnimatedFragment
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.putParceled
import fi.valrano.app.purchase.products.TargetPath

abstract class ProductSelectionTransition: Transition {

  val restaurantId: Int
  val categoryId: String
  val orderProductIds: List<OrderProduct.Id>
  val targetPath: fi.valrano.app.purchase.products.TargetPath
  /**
   * The first order product id, as a string, goes to the base transition; the check then requires
   * at least one id.
   */
  constructor(
    targetViewType: ScreenName,
    restaurantId: Int,
    categoryId: String,
    orderProductIds: List<OrderProduct.Id>,
    targetPath: fi.valrano.app.purchase.products.TargetPath
  ) : super(targetViewType, orderProductIds.firstOrNull()?.toString()) {
    this.restaurantId = restaurantId
    this.categoryId = categoryId
    this.orderProductIds = orderProductIds
    this.targetPath = targetPath

    Assert.check(orderProductIds.isNotEmpty())
  }

  constructor(
    viewType: ScreenName,
    bundle: BundleReader
  ) : super(viewType, bundle) {
    // Reads use the same keys saveToBundle writes, so renaming one side alone breaks restoring.
    restaurantId = bundle.getInt(BUNDLE_RESTAURANT_ID)
    categoryId = bundle.requireString(BUNDLE_CATEGORY_ID)
    @Suppress("UNCHECKED_CAST")
    orderProductIds = bundle.requireObject(BUNDLE_PRODUCT_IDS) as List<OrderProduct.Id>
    targetPath = bundle.requireObject(BUNDLE_TARGET_PATH) as fi.valrano.app.purchase.products.TargetPath
  }

  override fun getDescription(): Layer = Layer.OVERLAY

  /**
   * Opens sliding up from the bottom and closes sliding back down; leaving for or returning from a
   * later screen slides horizontally.
   */
  override fun getAnimations(): BaseAnimatedFragment.FragmentArgsBuilder =
    BaseAnimatedFragment.FragmentArgsBuilder()
      .putResId(BaseAnimatedFragment.Transition.ENTER, R.anim.slide_from_down)
      .putResId(BaseAnimatedFragment.Transition.EXIT, R.anim.slide_to_left)
      .putResId(BaseAnimatedFragment.Transition.POP_ENTER, R.anim.slide_from_left)
      .putResId(BaseAnimatedFragment.Transition.POP_EXIT, R.anim.slide_to_down)

  override fun saveToBundle(outState: Bundle) {
    super.saveToBundle(outState)
    outState.putInt(BUNDLE_RESTAURANT_ID, restaurantId)
    outState.putString(BUNDLE_CATEGORY_ID, categoryId)
    // Copied into an ArrayList before parceling, whatever List type was passed in.
    outState.putParceled(BUNDLE_PRODUCT_IDS, ArrayList<OrderProduct.Id>(orderProductIds))
    outState.putParceled(BUNDLE_TARGET_PATH, targetPath)
  }

  companion object {
    private const val BUNDLE_RESTAURANT_ID = "BUNDLE_RESTAURANT_ID"
    private const val BUNDLE_CATEGORY_ID = "BUNDLE_CATEGORY_ID"
    private const val BUNDLE_PRODUCT_IDS = "BUNDLE_PRODUCT_IDS"
    private const val BUNDLE_TARGET_PATH = "BUNDLE_TARGET_PATH"
  }
}
