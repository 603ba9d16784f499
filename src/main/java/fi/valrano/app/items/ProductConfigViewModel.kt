package fi.valrano.app.items

import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.buildorder2.LoadState
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.busy2.RegionProvider
import fi.valrano.app.coupon.BaseController
import fi.valrano.app.domain.model.NameId
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.specifiers.ProductSpecifier
import fi.valrano.app.domain.model.specifiers.ProductSpecifierGroup
import fi.valrano.app.catalog.toNameIdsFromItems
import fi.valrano.app.catalog.toNameIdsFromSpecifiers
import fi.valrano.app.menu2.ProductLabel
import fi.valrano.app.navigation.MainApi
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.order.ProductNode
import fi.valrano.app.productselection.SalesSessionFactory
import fi.valrano.app.purchase.products.RemovedProductPart
import fi.valrano.app.purchase.products.TargetPath
import fi.valrano.app.purchase.products.configure.InfoTextItem
import fi.valrano.app.screens.BackHandler
import fi.valrano.app.ui.navigation.ProductExtraInfoViewArguments
import fi.valrano.app.ui.navigation.ProductExtraInfoViewRequest
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.concatLists

/**
 * View model to handle product configuration.
 *
 * Based on the `targetPath` the order product children (or leaf products) are found.
 *
 * Current limitations:
 * - configuration is only allowed under one tree path.
 */
internal class ProductConfigViewModel(
    navigatorProvider: ScreenProvider,
    private val m_client: MainApi,
    purchaseItemSelectionContextFactory: SalesSessionFactory,
    private val regionOfUseService: RegionProvider
) : ProductSelectionScreen(navigatorProvider, purchaseItemSelectionContextFactory),
    OrderableSelectionListener, BackHandler, NavigationListener {

    /** Wrapper of dynamic list of selectable items and links. */
    private val items = ProductConfigItemState()

    /** Order products associated with configured product. */
    private var orderProducts: List<OrderProduct> = emptyList()

    /** Product specifiers and their base selection state. */
    private var specifierSelections: MutableMap<ProductSpecifier, Boolean> = mutableMapOf()

    /**
     * The same list object is always returned, so the view observes later additions from
     * loadItems.
     */
    override val viewState: ProductConfigItemState
        get() = items

    /** Handle selection state changes (specifiers and parts). */
    override fun onSelectionChanged(item: SelectableItem, selected: Boolean) {
        // Keep all items with the same id in sync
        items.getObservable()
                .filterIsInstance<SelectableItem>() // NOTE: Assumes view list is not mutated at this point
                .filter { it.itemId == item.itemId }
                .forEach {
                    // A part or specifier can appear in the list more than once; every copy gets
                    // the new state, so onReset reads one consistent value for each id.
                    it.selected.set(selected)
                }

        // Remember specifier selections, they are applied on reset
        val model = item.model
        // Only specifiers are remembered here; removable part choices are read back from the view
        // items in onReset.
        if (model is ProductSpecifier) {
            specifierSelections[model] = selected
        }
    }

    /** Read current specifier selections. */
    private fun buildSpecifierItems(): List<SelectableItem> {
        // Only specifiers with isBehindMenu become view items; the others keep their base
        // selection and are still applied in onReset.
        return specifierSelections
                .filter { it.key.isBehindMenu }
                .map { specifier ->
                    SelectableItem(
                            specifier.key,
                            specifier.value,
                            specifier.key.formatSpecifierName()
                    )
                }
    }

    /** Derive list of selectable items from initial product parts and backing order product parts. */
    private fun buildRemovablePartItems(
            removableParts: List<ProductLabel>?,
            orderPartIds: List<NameId>
    ): List<SelectableItem> {
        // A null parts list gives no items. A part starts selected (kept) unless the order already
        // removes it, e.g. order removed ids [7] with parts 5 and 7 shows 5 selected and 7
        // unselected.
        return (removableParts.orEmpty()).map {
            val removablePart = RemovedProductPart(it)
            SelectableItem(
                    removablePart,
                    selected = !orderPartIds.any { id -> id.identifier == removablePart.id },
                    name = removablePart.name,
                    subtitle = removablePart.description
            )
        }
    }

    private fun requireTransition() = transition as ProductConfigState

    val productName get() = requireTransition().productName

    override fun createTransition(args: BundleReader) = ProductConfigState(args)

    /**
     * Load list of selectable items to view as well as optional product info link.
     */
    private fun loadItems(collected: List<SelectableItem>) {
        val transition = requireTransition()

        val extraInfoArguments = transition.extraInfoArguments

        // The link is offered when the info API is available or a dedicated info API id is given.
        val urlRequestCreatable = extraInfoArguments.isInfoApiAvailable || extraInfoArguments.productIdForInfoApi != null

        // Create view items from collected selectable items
        collected.forEach { items.getObservable().add(it) }

        // Create info text items from additional text entries
        if (transition.infoTexts.isNotEmpty() || urlRequestCreatable) {
            // Added once, ahead of the info texts and the link, when either of them will follow.
            items.getObservable().add(NoOpLoadState)
        }
        transition.infoTexts
                .map {
                    InfoTextItem(it)
                }
                .forEach { items.getObservable().add(it) }

        // Add link to product extra info view
        if (urlRequestCreatable) {
            val productExtraInfoArguments = transition.extraInfoArguments

            // The info API id wins over the plain product id; the third argument records which of
            // the two was used.
            val productId = productExtraInfoArguments.productIdForInfoApi
                    ?: productExtraInfoArguments.productId

            val productExtraInfoViewArguments = ProductExtraInfoViewArguments(
                productId,
                regionOfUseService.selectedRegion.countryCodeAlpha2,
                productExtraInfoArguments.productIdForInfoApi != null
            )
            items.getObservable().add(
                    LinkItem(
                            ProductExtraInfoViewRequest(productExtraInfoViewArguments),
                            R.string.products_detail_information_button
                    )
            )
        }
        // Update load state depending on data: if there are no product configuration options it's a load fail
        items.loadState.set(if (collected.isNotEmpty()) {
            LoadState.LOAD_SUCCEEDED
        } else {
            // Info texts and the link alone do not count; with no specifiers or parts the load
            // fails.
            LoadState.LOAD_FAILED
        })
    }

    /**
     * Update configurable specifier selections based on order product.
     */
    private fun updateSpecifierSelections(
            specifierGroup: ProductSpecifierGroup?,
            orderSpecifiers: List<NameId>,
    ) {
        val specifiers = specifierGroup?.specifiers ?: emptyList()
        // Replaces all earlier selections. A specifier starts selected when its id is among
        // the order's specifier ids; a null group gives an empty map.
        specifierSelections = specifiers
                .associateWith { specifier -> orderSpecifiers.any { it.identifier == specifier.id } }
                .toMutableMap()
    }

    override fun onNavigate(transition: Transition) {
        navigator.navigate(transition)
    }

    override fun onStop() {
        super.onStop()
        // Cancels a pending removable parts request so its callback does not add items after stop.
        lifecycleHelper.cancelAll()
    }

    override fun handleBack(): Boolean {
        // Return to the screen given by the transition
        navigator.popView(requireTransition().getViewType())
        // Back is always consumed here.
        return true
    }

    override fun onProductsFetched() {
        // Starts as failed so every early return below leaves the screen in a failed state.
        items.loadState.set(LoadState.LOAD_FAILED)
        val transition = requireTransition()

        val orderedProducts = getOrderProducts(transition.orderProductIds)

        orderProducts = orderedProducts
        // Only the first order product's target is resolved, yet the result is applied to all of
        // them, so they must share one productId.
        Assert.checkMessage(
                orderedProducts.distinctBy { it.productId }.size == 1,
                "All the order products configured must represent same product!"
        )
        // A single unresolved product aborts the whole load; the return leaves onProductsFetched
        // from inside the inline map.
        val orderableProducts = orderProducts.map { findOrderableProduct(it) ?: run {
            Assert.report("Failed to find orderable product for $it")
            return
        } }

        // Reached with an empty list of order product ids.
        val createdOrderProduct = orderProducts.firstOrNull() ?: run {
            Assert.fail("Invalid order product id")
            return
        }

        val orderableProduct = orderableProducts.firstOrNull() ?: run {
            Assert.fail("Invalid order product")
            return
        }

        val targetPath = transition.targetPath
        val target = createdOrderProduct.findProductTarget(targetPath)
        val targetProduct = resolveTargetProduct(orderableProduct, targetPath)

        if (targetProduct == null || target == null) {
            Assert.failFormatted("Invalid product path %s for product %s", targetPath, orderableProduct.getProductId())
            return
        }

        // Must run before the callback below, since buildSpecifierItems reads specifierSelections.
        updateSpecifierSelections(targetProduct.specifierGroup, target.productSpecifiers.filterIsInstance<NameId>())

        // put itemholder into loading state
        items.loadState.set(LoadState.LOADING)

        // Shared by the network and local paths so both give the same order: specifiers first,
        // then parts.
        val onCollectSpecifiersAndParts: (List<ProductLabel>) -> Unit = {
            val specifierItems = buildSpecifierItems()
            val partItems = buildRemovablePartItems(it, target.removedParts.filterIsInstance<NameId>())

            loadItems(concatLists(specifierItems, partItems))
        }

        // Get optional list of removable parts first, build items and update UI after that
        if (targetProduct.hasRemovableProducts()) {
            val call = m_client.getRemovableParts(targetProduct.productId.intraId)
            val callback = object : RetrofitCallback<Any>() {
                override fun onResult(result: Any?) {
                    (result as List<ProductLabel>?)?.let {
                        onCollectSpecifiersAndParts(it)
                    }
                }

                override fun onError(error: NetworkException) {
                    // A failed request still shows the specifiers, just without removable parts.
                    onCollectSpecifiersAndParts(emptyList())
                    super.onError(error)
                }
            }
            callback.attach(null, this)
            lifecycleHelper.enqueue(call, callback)
        } else {
            onCollectSpecifiersAndParts(emptyList())
        }
    }

    override fun onReset() {
        // onReset before a successful fetch has nothing to apply.
        if (orderProducts.isEmpty()) {
            Assert.fail("No product configuration initialized")
            navigateToTarget(false)
            return
        }

        // Passed to every configureProduct call to decide whether the meal branch applies.
        val selections = fallbackProduct

        val specifierIds = specifierSelections
                .filter { it.value } // include only selected
                .keys
                .toNameIdsFromSpecifiers()

        // An unselected part is one the customer removes, so only those become removed part ids.
        val removableParts = items.getObservable()
                .filterIsInstance<SelectableItem>()
                .filter { it.model is RemovedProductPart } // only removable parts
                .filter { !it.selected.get() } // is not selected, then it should be removed from order
                .map { it.model as RemovedProductPart } // extract model
                .toNameIdsFromItems()

        // Apply changes under the first available parent path
        requireTransition()
            .targetPath
            .parentPaths()
            .first {
                // The first parent path in parentPaths order whose step is available; first throws
                // if none is.
                it.first.isAvailable
            }
            .let {
                val productPath = it

                // If editor can't be initialised, the configuration can't be applied.
                val editor = createSelection() ?: run {
                    Assert.fail("Failed to create order editor")
                    navigateToTarget(false)
                    return
                }

                // Get all order products valid according to current travel path.
                // Then apply specifier & part selection changes accordingly including non-leaf products.
                orderProducts
                    .mapNotNull {
                        // Products the path's first step does not support are reported and left
                        // unchanged.
                        if (productPath.first.supportsProduct(it.productId)) {
                            it
                        } else {
                            Assert.report("Trying to configure invalid product: $it")
                            null
                        }
                    }
                    .map {
                        // Specifiers are set first, then parts on that result, so both changes
                        // reach the editor in one product.
                        configureProduct(
                            productPath,
                            it,
                            selections,
                            { product -> product.copy(productSpecifiers = specifierIds) },
                            { child -> child.copy(productSpecifiers = specifierIds) }
                        )
                    }
                    .map {
                        configureProduct(
                            productPath,
                            it,
                            selections,
                            { product -> product.copy(removedParts = removableParts) },
                            { child -> child.copy(removedParts = removableParts) }
                        )
                    }
                    .forEach {
                        // A null result is only logged; the other products are still processed and
                        // navigation still reports success.
                        val result = editor.removeOrderProduct(it)

                        if (result == null) {
                            BaseController.LOG.error("Failed to update order")
                        }
                    }

                navigateToTarget(true)
            }
    }

    /** Apply given updates on the product or on its children at the end of the path. */
    fun configureProduct(
        pathToProduct: TargetPath,
        product: OrderProduct,
        selectedChoices: ProductNode?,
        updateProduct: (OrderProduct) -> OrderProduct,
        updateChildProduct: (OrderChildProduct) -> OrderChildProduct
    ): OrderProduct {
        // The first step names the product itself; an empty rest means the product is the target
        // and updateProduct applies.
        val path = pathToProduct.rest()

        if (path.isEmpty) {
            return updateProduct(product)
        }

        val mealExtension = product.mealExtension

        // The meal branch applies only with a meal extension, a selected choice and a next step
        // that supports that choice.
        return if (mealExtension != null && selectedChoices != null &&
            path.first.supportsProduct(selectedChoices.productId)
        ) {
            // configure meal product
            val nextStep = path.rest().first
            val childProducts = mealExtension.childProducts

            product.copy(
                mealExtension = mealExtension.copy(
                    childProducts = childProducts.map {
                        // A child is updated only when its product and its group number both match
                        // the step; the others are kept as they are.
                        if (nextStep.supportsProduct(it.productId) && nextStep.isCountAllowed(it.groupNumber)) {
                            updateChildProduct(it)
                        } else {
                            it
                        }
                    }
                )
            )
        } else {
            // configure plain product
            val nextStep = path.first
            val childProducts = product.items

            product.copy(
                childProducts = childProducts.map {
                    if (nextStep.supportsProduct(it.productId) && nextStep.isCountAllowed(it.groupNumber)) {
                        updateChildProduct(it)
                    } else {
                        it
                    }
                }
            )
        }
    }

    companion object {
        /** Return product specifier as text. */
        private fun ProductSpecifier.formatSpecifierName() = if (this.hasPositivePrice()) {
            // The price is appended only when positive, e.g. a name followed by the formatted
            // price; otherwise the name stands alone.
            val formattedPrice = this.price.formatWithFlag(true)
            "${this.name} $formattedPrice"
        } else {
            this.name
        }
    }
}
