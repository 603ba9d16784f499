/*
 * Shows the alternatives in one child group of an ordered product and writes the chosen child back
 * into the order. onProductsFetched pairs each order product in the transition with its orderable
 * product in productMap. It then finds the target product and child group, and applyChildProducts
 * fills the options with the current child marked as selected. onChildSelected moves the selection
 * as the user taps. onReset rebuilds every mapped order product with the new child and hands it to
 * the order editor, so it depends on onProductsFetched having filled productMap first.
 */
package fi.valrano.app.buildorder2

import android.text.TextUtils
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.availability.ProductGroup
import fi.valrano.app.availability3.Availability
import fi.valrano.app.buildorder.AvailabilityTextFormatter
import fi.valrano.app.buildorder.ProductDescriptionFormatter
import fi.valrano.app.campaign.SaleTimeFilter
import fi.valrano.app.coupon.BaseController
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.favourite.OrderProductMapper
import fi.valrano.app.items.LoadStateHolder
import fi.valrano.app.items.ProductSelectionScreen
import fi.valrano.app.order.ProductNode
import fi.valrano.app.productselection.SalesSessionFactory
import fi.valrano.app.purchase.products.ChangeProductChildViewModel
import fi.valrano.app.purchase.products.ChildProductConfiguration
import fi.valrano.app.purchase.products.PurchaseItem
import fi.valrano.app.purchase.products.SelectableChildProductViewModel
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.screens.BackHandler
import fi.valrano.app.util2.Assert
import org.joda.time.LocalTime

class ChangeProductChildFragment(
    navigatorProvider: ScreenProvider,
    purchaseItemSelectionContextFactory: SalesSessionFactory,
) : ProductSelectionScreen(navigatorProvider, purchaseItemSelectionContextFactory), ProductSelectionListener2, BackHandler {

    /**
     * Created on first use because it needs the fragment's context, and one formatter is shared by
     * every child row.
     */
    private val childProductAdapterLazy by lazy { AvailabilityTextFormatter(context) }

    private val viewModelLazy by lazy { ChangeProductChildViewModel() }

    /**
     * Keyed by order product and holding its orderable counterpart. It is assigned only when every
     * order product was resolved, which is why onReset checks isInitialized.
     */
    lateinit var productMap: Map<OrderProduct, ProductCategoryItem>

    /**
     * Both this and viewState return the one lazily created view model.
     */
    val viewModel: ChangeProductChildViewModel
        get() = viewModelLazy

    override val viewState: ChangeProductChildViewModel
        get() = viewModelLazy


    override fun createTransition(bundle: BundleReader): ChildProductFragment {
        return ChildProductFragment(bundle)
    }

    /**
     * Appends one option for each available product in the group, in group order, to the existing
     * options list. Only the product whose id equals id is marked as selected.
     */
    fun applyChildProducts(selectedChildGroup: ProductGroup, id: ProductId) {
        // Taken once, so every product in the group is checked against the same moment.
        val time = LocalTime.now()
        // Group products out of the restaurant's selection get no view model at all; the rest are
        // added in group order.
        selectedChildGroup.products
            .filter { it.isAvailable() }
            .forEach {
                val configuration = ChildProductConfiguration(it)
                val childViewModel = SelectableChildProductViewModel(configuration, childProductAdapterLazy)
                // Only products still marked as available can become sale-time restricted, and
                // unavailable ones keep their own state.
                if (childViewModel.availability.available.get()) {
                    if (!SaleTimeFilter.isWithinSaleTime(it, time)) {
                        childViewModel.availability.bindOptional(Availability.SALE_TIME_RESTRICTED)
                    }
                }
                // upgraded follows the availability of the preselected child, read after the
                // sale-time check above.
                if (ProductId.areEqual(it.productId, id)) {
                    childViewModel.isSelected = true
                    viewModel.upgraded.set(childViewModel.availability.available.get())
                } else {
                    childViewModel.isSelected = false
                }

                val description = ProductDescriptionFormatter(context, null).describeProductWithTime(
                    configuration,
                    configuration.childProduct.saleStartTime,
                    configuration.childProduct.saleEndTime
                )

                childViewModel.subtitle.set(description)

                viewModel.options.add(childViewModel)
            }
        viewModel.loadState.set(LoadState.LOAD_SUCCEEDED)
    }

    /**
     * Matches by item id with TextUtils.equals, so two null ids count as equal. upgraded follows
     * the newly selected option, and options of other types are left untouched.
     */
    override fun onChildSelected(item: PurchaseItem) {
        viewModel.options.filterIsInstance<SelectableChildProductViewModel>().forEach {
            it.isSelected = TextUtils.equals(item.itemId, it.itemId)
            if (it.isSelected) {
                viewModel.upgraded.set(it.availability.available.get())
            }
        }
    }

    override fun handleBack(): Boolean {
        // The transition must be a ChildProductFragment, or the cast throws. Returning true tells
        // the caller that back was handled here.
        navigator.popView((transition as ChildProductFragment).getViewType())
        return true
    }

    override fun onProductsFetched() {
        // Set to failed first, so every early return below leaves the screen in the failed state.
        // Only applyChildProducts switches it to succeeded.
        viewModel.loadState.set(LoadState.LOAD_FAILED)

        val orderProducts = this.getOrderProducts((transition as ChildProductFragment).orderProductIds)
        val orderableProducts = orderProducts.map {
            // If any order product is unresolved, the whole load stops before productMap is
            // assigned.
            val orderableProduct = this.findOrderableProduct(it) ?: run {
                Assert.report("Failed to find orderable product for $it")
                return
            }
            orderableProduct
        }

        // zip pairs the lists by index, which works because orderableProducts was mapped one to
        // one from orderProducts. Equal order products collapse into one key.
        this.productMap = orderProducts.zip(orderableProducts).toMap()

        // Only the first orderable product decides the target path and child group, while every
        // entry is rebuilt later in onReset.
        val product = orderableProducts.firstOrNull() ?: run {
            Assert.fail("Invalid order product")
            return
        }
        val path = (transition as ChildProductFragment).targetPath
        val targetProduct = resolveTargetProduct(product, path) ?: run {
            Assert.report("Invalid product path $path for product ${product.productId}")
            return
        }

        val productId = targetProduct.productId
        // A ProductCategoryItem and a ProductNode look up the group in different ways. Any other
        // target type ends the load, and a null group reports a failure instead.
        val childGroupNumber = (transition as ChildProductFragment).childGroupNumber

        (when (targetProduct) {
            is ProductCategoryItem -> targetProduct.findGroup(childGroupNumber)
            is ProductNode -> targetProduct.groupAt(childGroupNumber)
            else -> {
                Assert.report("Invalid child group #$childGroupNumber for product $productId")
                return
            }
        })?.let {
            applyChildProducts(it, (transition as ChildProductFragment).selectedChildProductId)
        } ?: Assert.fail("Failed to find the selected child product")
    }

    override fun onReset() {
        // Without a map from a successful load there is nothing to rebuild, so the screen closes
        // without changes.
        if (!this::productMap.isInitialized || productMap.isEmpty()) {
            Assert.fail("No product configuration initialized")
            navigateToTarget(false)
            return
        }

        // Every early exit below uses navigateToTarget(false), the same call used when nothing
        // changed. Only the full update path passes true.
        val selectedState = viewModel.options.filterIsInstance<SelectableChildProductViewModel>().firstOrNull { it.isSelected } ?: run {
            BaseController.LOG.warn("No selected child, cannot continue popping the fragment!")
            navigateToTarget(false)
            return
        }

        val selectedProductId = selectedState.productId

        // Reselecting the original child changes nothing. For example, if the original id is 12
        // and id 12 is still selected, the order is left as it was.
        if ((transition as ChildProductFragment).selectedChildProductId == selectedProductId) {
            BaseController.LOG.debug("Original child selected. Nothing to change.")
            navigateToTarget(false)
            return
        }

        val childGroupNumber = (transition as ChildProductFragment).childGroupNumber
        // This needs at least one parent path with an available head, because first throws
        // otherwise.
        val targetPath =
            (transition as ChildProductFragment).targetPath.parentPaths()
                .first { it.first.isAvailable }
        // Read once, so every mapped product is matched against the same fallback.
        val orderFallbackItem = fallbackProduct

        val orderEditor = this.createSelection() ?: run {
            Assert.fail("Failed to create order editor")
            navigateToTarget(false)
            return
        }

        // If the child is missing for any entry, the method returns mid-loop. Entries handled
        // earlier have already gone to the editor, and later ones never do.
        productMap.forEach {
            // Select either an available child in target path or from the fallback product.
            val matchedChild = it.value.findChild(
                childGroupNumber,
                selectedProductId
            ) ?: orderFallbackItem?.findChild(
                childGroupNumber,
                selectedProductId
            ) ?: run {
                BaseController.LOG.error("No child product found")
                navigateToTarget(false)
                return
            }

            // The meal extension's children are edited only when the order product has a meal
            // extension, a fallback exists, and the first two heads of the target path support the
            // order product and the fallback. Otherwise the product's own children are edited. In
            // both branches only children in childGroupNumber are replaced.
            val newItem =
                if (
                    it.key.mealExtension != null &&
                    orderFallbackItem != null &&
                    targetPath.first.supportsProduct(it.key.productId) &&
                    targetPath.rest().first.supportsProduct(orderFallbackItem.productId)
                ) {
                    // The !! cannot throw, because the condition above already checked
                    // mealExtension.
                    val meal = it.key.mealExtension!!
                    it.key.copy(
                        mealExtension = meal.copy(
                            childProducts = meal.childProducts.map { cp ->
                                if (cp.groupNumber == childGroupNumber)
                                    OrderProductMapper.toChildProduct(matchedChild, childGroupNumber)
                                else
                                    cp
                            }
                        )
                    )
                } else {
                    it.key.copy(
                        childProducts = it.key.items.map { cp ->
                            if (cp.groupNumber == childGroupNumber)
                                OrderProductMapper.toChildProduct(matchedChild, childGroupNumber)
                            else
                                cp
                        }
                    )
                }

            // A null result is only logged. The loop moves on to the next product, and the screen
            // still closes with true.
            if (orderEditor.removeOrderProduct(newItem) == null) {
                BaseController.LOG.error("Failed to update order")
            }
        }

        navigateToTarget(true)
    }
}
