/*
 * Lets the user pick one specifier for the order products listed in the transition and writes it
 * back into the order. onProductsFetched resolves each order product to an orderable item and
 * stores the pairs in productMap. It then fills viewModel.options with the specifiers of the
 * product that targetPath resolves to, preselecting the one already stored at screenIndex.
 * onProductSelected marks as selected only the options whose itemId matches the tapped one.
 * onReset reads the selected option, rebuilds each order product with that specifier at
 * screenIndex, and hands the result to the editor before navigating. onReset relies on productMap
 * having been set by onProductsFetched.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.availability.Product
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.buildorder.AvailabilityTextFormatter
import fi.valrano.app.coupon.BaseController
import fi.valrano.app.domain.model.NameId
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.items.ProductSelectionListener
import fi.valrano.app.items.ProductSelectionScreen
import fi.valrano.app.items.LoadStateHolder
import fi.valrano.app.items.findProductTarget
import fi.valrano.app.productselection.SalesSessionFactory
import fi.valrano.app.purchase.products.ChangeProductSpecifierViewModel
import fi.valrano.app.purchase.products.ProductSpecifierViewModel
import fi.valrano.app.screens.BackHandler
import fi.valrano.app.util2.Assert

/**
 * Screen for picking one specifier for the order products in the transition. screenIndex selects
 * which productSpecifiers slot is read and replaced.
 */
class ChangeProductSpecifierFragment(navigatorProvider: ScreenProvider, purchaseItemSelectionContextFactory: SalesSessionFactory):
        ProductSelectionScreen(navigatorProvider, purchaseItemSelectionContextFactory), ProductSelectionListener,
        BackHandler {
    /**
     * Set only in onProductsFetched, so onReset checks isInitialized and emptiness first and
     * navigates back without saving otherwise.
     */
    private lateinit var productMap: Map<OrderProduct, ProductCategoryItem>

    val viewModel = ChangeProductSpecifierViewModel()

    override val viewState: ChangeProductSpecifierViewModel
        get() = viewModel

    /**
     * Lazy, so this.context is read only when the first specifier item is built.
     */
    private val specifierAdapter by lazy { AvailabilityTextFormatter(this.context) }

    override fun createTransition(bundle: BundleReader): ChangeProductSpecifierScreen {
        return ChangeProductSpecifierScreen(bundle)
    }

    override fun onProductsFetched() {
        // Marked failed up front: every early return below leaves this state, and only
        // addSpecifierItems switches it to LOAD_SUCCEEDED.
        viewModel.loadState.set(LoadState.LOAD_FAILED)

        val orderProducts = getOrderProducts((transition as ChangeProductSpecifierScreen).orderProductIds)
        // A product with no orderable match reports and leaves the whole method through the
        // non-local return, so productMap stays uninitialized.
        val productInfos = orderProducts.map { product ->
            findOrderableProduct(product) ?: run {
                Assert.report("Failed to find orderable product for $product")
                return
            }
        }
        // map yields exactly one item per order product, so zip pairs each order product with its
        // own resolved item.
        productMap = orderProducts.zip(productInfos).toMap()

        val orderProduct = orderProducts.firstOrNull()
        if (orderProduct == null) {
            Assert.fail("Invalid order product id")
            return
        }

        val category = productInfos.firstOrNull()
        if (category == null) {
            Assert.fail("Invalid order product")
            return
        }

        val targetPath = (transition as ChangeProductSpecifierScreen).targetPath

        // Only the first parent path whose head is available is used, and the also block always
        // returns. Reaching the throw below therefore means no parent path was available.
        targetPath.parentPaths()
            .firstOrNull { it.first.isAvailable }
            ?.also { path ->
                val target = orderProduct.findProductTarget(path)

                val targetProduct = resolveTargetProduct(category, targetPath)
                if (targetProduct == null || target == null) {
                    Assert.failFormatted("Invalid product path %s for product %s", targetPath, category.productId)
                    return
                }

                // Null when the product has no specifier at screenIndex. In that case no item
                // is preselected.
                val specifierId = target.productSpecifiers.getOrNull(screenIndex) as NameId?
                addSpecifierItems(targetProduct, specifierId)
                return
            }

        throw NoSuchElementException("Sequence contains no element matching the predicate.")
    }

    private val screenIndex: Int
        get() = (transition as ChangeProductSpecifierScreen).productSpecifierIndex

    override fun onReset() {
        if (!this::productMap.isInitialized || this.productMap.isEmpty()) {
            Assert.fail("No product configuration initialized")
            navigateToTarget(false)
            return
        }

        // Read once so every product in the loop is checked against the same fallback value.
        val fallbackItem = fallbackProduct

        // Rebuilds a NameId from the first selected option; with no selection the method navigates
        // back without touching the order.
        val selectedSpecifier = viewModel.options.filterIsInstance<ProductSpecifierViewModel>().asSequence()
            .filter { it.isSelected }
            .map { NameId(it.specifierId, it.name.get(), it.specifierType, it.specifierValue) }
            .firstOrNull()

        if (selectedSpecifier == null) {
            BaseController.LOG.warn("No selected specifier, cannot continue popping the fragment!")
            navigateToTarget(false)
            return
        }

        val path = (transition as ChangeProductSpecifierScreen).targetPath

        // Unavailable heads are skipped, and the first available path is applied to all products
        // before the method navigates and returns. The throw after the loop is reached only when
        // no path is available.
        for (target in path.parentPaths()) {
            if (!target.first.isAvailable) {
                continue
            }

            val editor = createSelection()
            if (editor == null) {
                Assert.fail("Failed to create order editor")
                navigateToTarget(false)
                return
            }

            for ((orderProduct, _) in productMap) {
                // A product the path head does not accept is reported and skipped, while the
                // remaining products are still updated.
                if (!target.first.supportsProduct(orderProduct.productId)) {
                    Assert.fail("Invalid product")
                    continue
                }

                // Replace the specifier at this screen's index in the product the path points to
                val originalPath = target.rest()
                val updated = when {
                    // An empty rest means the path targets the order product itself.
                    // productSpecifiers must have more than screenIndex entries, or set throws
                    // IndexOutOfBoundsException.
                    originalPath.isEmpty -> {
                        val productSpecifiers = orderProduct.productSpecifiers.toMutableList()
                        productSpecifiers[screenIndex] = selectedSpecifier
                        orderProduct.copy(productSpecifiers = productSpecifiers)
                    }

                    // With a meal extension whose step the fallback product matches, the specifier
                    // goes into the meal extension's children. Those children are matched against
                    // the step after that one.
                    orderProduct.mealExtension != null && fallbackItem != null &&
                            originalPath.first.supportsProduct(fallbackItem.productId) -> {

                        val childPath = originalPath.rest().first
                        orderProduct.copy(
                            mealExtension = orderProduct.mealExtension.copy(
                                childProducts = orderProduct.mealExtension.childProducts.map {
                                    withSpecifier(childPath, it, selectedSpecifier)
                                }
                            )
                        )
                    }

                    else -> {
                        // Otherwise each child product is matched against the first remaining
                        // step, and the result is written back as childProducts.
                        val specifierPath = originalPath.first
                        orderProduct.copy(
                            childProducts = orderProduct.items.map {
                                withSpecifier(specifierPath, it, selectedSpecifier)
                            }
                        )
                    }
                }

                // A null result is only logged: the loop continues with the other products and
                // navigation still passes true.
                val equal = editor.removeOrderProduct(updated)
                if (equal == null) {
                    BaseController.LOG.error("Failed to update order")
                }
            }

            navigateToTarget(true)

            return
        }

        throw NoSuchElementException("Sequence contains no element matching the predicate.")
    }

    /**
     * Returns the item unchanged unless the path accepts both its product id and its group number.
     * A matching item must hold more than screenIndex specifiers, or the assignment throws
     * IndexOutOfBoundsException.
     */
    private fun withSpecifier(specifierPath: PurchaseRestriction, item: OrderChildProduct, specifier: NameId): OrderChildProduct {
        if (!specifierPath.supportsProduct(item.productId) || !specifierPath.isCountAllowed(item.groupNumber)) {
            return item
        }

        val productSpecifiers = item.productSpecifiers.toMutableList()
        productSpecifiers[screenIndex] = specifier

        return item.copy(productSpecifiers = productSpecifiers)
    }

    override fun onProductSelected(item: ProductSpecifierViewModel) {
        // Sets isSelected on every option, true only where itemId equals the tapped item's, which
        // clears any earlier choice.
        viewModel.options.filterIsInstance<ProductSpecifierViewModel>().forEach { it.isSelected = item.itemId == it.itemId }
    }

    override fun handleBack(): Boolean {
        // Pops by this transition's view type and returns true so the back press counts as handled
        // here.
        navigator.popView((transition as ChangeProductSpecifierScreen).getViewType())
        return true
    }

    /**
     * With no specifier group or no distinct specifiers the list stays empty, but the load still
     * counts as succeeded. Preselection compares the selected identifier with each specifier's
     * id, the id the order's specifiers store.
     */
    fun addSpecifierItems(product: Product, selectedSpecifier: NameId?) {
        val group = product.specifierGroup
        if (group != null) {
            val specifiers = group.distinctSpecifiers
            if (specifiers != null) {
                for (specifier in specifiers) {
                    val selected = selectedSpecifier?.identifier == specifier.id
                    val item = ProductSpecifierViewModel(specifier, selected, specifierAdapter)
                    viewModel.options.add(item)
                }
            }
        }
        this.viewModel.loadState.set(LoadState.LOAD_SUCCEEDED)
    }
}
