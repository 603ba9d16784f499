/*
 * Base for screens that pick products for an order: it builds a selection context, waits for its
 * product fetch to report success or failure, and builds the validators that map order products
 * back to catalogue, coupon or favourite-order items. Subclasses supply the load state and react
 * in onProductsFetched. The current transition must be a ProductSelectionTransition, since
 * productTransition and navigateToTarget cast to it.
 */
package fi.valrano.app.items

import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.availability.Product
import fi.valrano.app.availability.ProductAvailabilityCache
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.buildorder2.LoadState
import fi.valrano.app.buildorder2.OrderProductSource
import fi.valrano.app.buildorder2.ValidatingOrderProductEditor
import fi.valrano.app.catalog.couponData
import fi.valrano.app.coupon.BaseController
import fi.valrano.app.coupons2.OpeningHours
import fi.valrano.app.domain.model.CouponInformation
import fi.valrano.app.domain.model.order.FavouriteOrder
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.ProductNode
import fi.valrano.app.orderdisplay.OrderProductDescriber
import fi.valrano.app.orderdisplay.favouriteOrderId
import fi.valrano.app.productselection.AppComponent
import fi.valrano.app.productselection.QuantityProvider
import fi.valrano.app.productselection.SalesSessionFactory
import fi.valrano.app.purchase.products.TargetPath
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.util2.Assert
import fi.valrano.app.validation.CategoryProductValidator
import fi.valrano.app.validation.CouponProductProcessor
import fi.valrano.app.validation.FavouriteOrderProductValidator
import fi.valrano.app.validation.OrderProductValidator

abstract class ProductSelectionScreen(
  navigatorProvider: ScreenProvider,
  purchaseItemSelectionContextFactory: SalesSessionFactory,
) : BaseController<Transition>() {

  val navigator: Navigator = navigatorProvider.route
  val selectionContext: AppComponent = purchaseItemSelectionContextFactory.create(
    SalesSessionFactory.SalesType.PRIMARY_SALES,
    object : QuantityProvider {
      // Reads productTransition on each call, so it reflects whichever transition is current at
      // that moment.
      override fun getQuantity(): Int = productTransition.restaurantId
    },
    null,
  )

  /**
   * Cast on every access; a transition of another type throws ClassCastException.
   */
  private val productTransition: ProductSelectionTransition
    get() = transition as ProductSelectionTransition

  private val sessionId get() = selectionContext.versionName

  abstract val viewState: LoadStateHolder

  override fun onStart() {
    super.onStart()
    // The handler gets one flag: true hands over to the subclass, false records the failure in the
    // shared load state.
    selectionContext.setErrorHandler { isReady: Boolean ->
      if (isReady) {
        onProductsFetched()
      } else {
        LOG.error("Failed to fetch products!")
        viewState.loadState.set(LoadState.LOAD_FAILED)
      }
    }
  }

  /**
   * Returns an editor over the current order that applies the rules, or null when no rules could
   * be built.
   */
  fun createSelection(): OrderProductSource? {
    createRules()?.let { rules ->
      return ValidatingOrderProductEditor(
        selectionContext.ordersPresenter.currentOrder,
        rules
      )
    }
    return null
  }


  fun createRules(): List<OrderProductValidator>? {

    // Without availability data no validator can be built, so the whole rule set is null.
    val availability = selectionContext.settingsNavigator.session ?: run {
      LOG.error("No availabilities available")
      return null
    }
    val supplier: () -> ProductAvailabilityCache = { availability }

    val openingHours = selectionContext.repository.clubInfo
    // Unknown opening hours count as open.
    val isRestaurantOpen: Boolean = openingHours?.let { OpeningHours.isOpen(it) } ?: true

    // Ignores its String argument and reads fallbackProduct at call time, so validators see the
    // catalogue's current priceList.
    val fallbackProductRef: (String?) -> ProductNode? = { fallbackProduct }

    // All three validators share the same availability supplier and fallback, and each gets its
    // own describer.
    return listOf(
      FavouriteOrderProductValidator(
        supplier,
        ::findOrderableProduct,
        ::findFavouriteOrder,
        fallbackProductRef,
        OrderProductDescriber(context, sessionId),
        selectionContext.analytics,
      ),
      CouponProductProcessor(
        supplier,
        isRestaurantOpen,
        ::findCoupon,
        fallbackProductRef,
        OrderProductDescriber(context, sessionId),
        selectionContext.analytics,
      ),
      CategoryProductValidator(
        supplier,
        ::findOrderableProduct,
        fallbackProductRef,
        OrderProductDescriber(context, sessionId),
        selectionContext.analytics,
      ),
    )
  }

  /**
   * Only the Pair type is checked at runtime; the element types are not checked here.
   */
  @Suppress("UNCHECKED_CAST")
  private fun findCoupon(couponId: Int): Pair<CouponInformation, List<ProductCategoryItem>>? =
    selectionContext.repository.getProductTitle(couponId) as Pair<CouponInformation, List<ProductCategoryItem>>?

  private fun findFavouriteOrder(orderId: String?): FavouriteOrder? =
    orderId?.let { selectionContext.favouriteOrders.findFavouriteOrder(it) }

  /**
   * Ids the presenter cannot find are dropped, so the result may be shorter than the input.
   */
  fun getOrderProducts(orderProductIds: Collection<OrderProduct.Id>): List<OrderProduct> = orderProductIds
    .mapNotNull { orderProductId -> selectionContext.ordersPresenter.findProduct(orderProductId) }

  /**
   * Coupon data takes precedence over a favourite-order id: a product carrying both is looked up
   * as item batchProductIndex of coupon sequenceNumber. Null when the coupon, favourite order or
   * matching product is missing.
   */
  fun findOrderableProduct(orderProduct: OrderProduct): ProductCategoryItem? {
    val couponData = orderProduct.couponData
    val favouriteOrderId = orderProduct.favouriteOrderId
    return when {
      couponData != null ->
        findCoupon(couponData.sequenceNumber)?.let { (_, couponProducts) ->
          couponProducts[couponData.batchProductIndex]
        }
      // Picks the first product in the favourite order with the same productId.
      favouriteOrderId != null ->
        findFavouriteOrder(favouriteOrderId)?.products?.values?.firstOrNull { favouriteProduct ->
          favouriteProduct?.productId == orderProduct.productId
        }
      else ->
        findProductById(orderProduct.productId)
    }
  }

  /**
   * A missing id is reported through Assert.failFormatted; if that call returns, the result is
   * null.
   */
  fun findProductById(productId: ProductId): ProductCategoryItem? =
    selectionContext.productCatalogWithMap.getProductDetails(productId) ?: run {
      Assert.failFormatted("Invalid product %s", productId)
      null
    }

  /**
   * Walks targetPath, skipping leading segments that are not available. At the first available one
   * it tries the product's own sub-product; failing that, if the segment accepts this product, it
   * tries fallbackProduct against the remaining path. E.g. path [A, B] with A available and
   * accepting the product, no sub-product found, and B accepting the fallback's id: the rest has
   * size 1, so the fallback itself is returned.
   */
  fun resolveTargetProduct(
    orderableProduct: ProductCategoryItem,
    targetPath: TargetPath
  ): Product? = when {
    targetPath.first.isAvailable ->
      orderableProduct.findSubProduct(targetPath)
        ?: if (
          targetPath.first.supportsProduct(orderableProduct.productId)
        ) {
          fallbackProduct?.let { fallbackProduct1 ->
            if (
              targetPath.rest().first.supportsProduct(fallbackProduct1.productId)
            )
              // A one-segment rest means the fallback is itself the target; longer rests are
              // searched inside it.
              if (targetPath.rest().size == 1)
                fallbackProduct1
              else fallbackProduct1.findTarget(targetPath.rest())
            else null
          }
        } else null
    else ->
      resolveTargetProduct(orderableProduct, targetPath.rest())
  }

  /**
   * A finishing screen pops back to the transition's view type with this transition as the result;
   * otherwise it only pops to that view.
   */
  fun navigateToTarget(isCurrentScreenFinishing: Boolean) {
    val targetViewType = productTransition.viewType as ScreenName
    if (isCurrentScreenFinishing) {
      navigator.popWithResult(targetViewType, transition)
    } else {
      navigator.popView(targetViewType)
    }
  }

  /**
   * Re-read from the catalogue on every access, so it is never held here.
   */
  val fallbackProduct: ProductNode? get() =
    selectionContext.productCatalogWithMap.priceList

  /**
   * Called from the fetch handler set in onStart once products are ready.
   */
  protected abstract fun onProductsFetched()

  abstract fun onReset()
}
