/*
 * Validates and normalizes products that come from a favourite order before they are reordered.
 * The interface's validate keeps only favourite products, runs normalize on each, then partitions
 * the results with isValid. normalize chains cleanup steps that drop a disallowed meal extension,
 * clear upgrades a child no longer offers and reset out-of-range specifiers, then recomputes price
 * and description and hands off to shared favourite, upgrade and analytics steps. isValid
 * evaluates every rule separately so each failure is logged. No mutable state is shared: every
 * helper looks up the catalog declaration or favourite order again through the injected functions.
 */
package fi.valrano.app.validation

import fi.valrano.app.analytics.AnalyticsMetadataSource
import fi.valrano.app.analytics.applyFavouriteOrder
import fi.valrano.app.analytics.withAnalyticsOrigin
import fi.valrano.app.availability.ProductAvailabilityCache
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.buildorder2.multilineDescription
import fi.valrano.app.campaign.SaleTimeFilter
import fi.valrano.app.catalog.toNameIdsFromSpecifiers
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.order.FavouriteOrder
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.ProductNode
import fi.valrano.app.orderdisplay.OrderProductDescriber
import fi.valrano.app.orderdisplay.favouriteOrderId
import fi.valrano.app.purchase.confirmation.applyProductUpgrades
import fi.valrano.app.purchase.products.OrderProductLine
import fi.valrano.app.purchase.products.Pricer
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.classLazy
import fi.valrano.app.util2.error
import fi.valrano.app.util2.info
import fi.valrano.app.util2.trace
import fi.valrano.app.util2.warn
import org.joda.time.LocalTime

/**
 * Lookups are injected as functions, and getAvailabilities is called on every isValid call, so
 * each check reads whatever cache it returns at that moment.
 */
class FavouriteOrderProductValidator(
    private val getAvailabilities: () -> ProductAvailabilityCache,
    private val findProduct: (OrderProduct) -> ProductCategoryItem?,
    private val findFavouriteOrder: (String) -> FavouriteOrder?,
    private val findMealExtension: (String?) -> ProductNode?,
    private val descriptionProvider: OrderProductDescriber,
    private val analyticsMetadataSource: AnalyticsMetadataSource
) : OrderProductValidator {
    private val logger by classLazy()

    /**
     * Follows favouriteOrderId to the favourite order and then to its first declaration with the
     * same product id. It assigns multilineDescription on the product passed in and returns that
     * same instance rather than a copy. If the id, the order or the declaration is missing, it
     * logs and returns the product untouched.
     */
    private fun updateDescription(product: OrderProduct): OrderProduct {
        val orderId = product.favouriteOrderId
        if (orderId == null) {
            logger.error("Favourite order id missing")
            return product
        }
        val order = findFavouriteOrder(orderId)
        if (order == null) {
            logger.warn { "Unknown favourite order: $orderId" }
            return product
        }
        // Null entries in productValues are skipped through the safe call.
        val orderProduct = order.productValues.firstOrNull{ it?.getProductId() == product.productId }
        if (orderProduct == null) {
            logger.warn { "Unknown product found: ${product}" }
            return product
        }
        with(product) {
            multilineDescription =
                descriptionProvider.generateDetails(
                    this,
                    orderProduct,
                    findMealExtension(product.categoryId)
                )
            logger.trace { "Multiline description updated for product $product in favourite order $order" }
            return this
        }
    }

    /**
     * Uses the same lookup chain as updateDescription, then prices one unit from the product, its
     * favourite declaration and the meal extension node for its category. The currency is taken
     * from the declaration's price, and a copy carrying the new totalPrice is returned. isValid
     * later requires totalPrice to be a MonetaryAmount, so this result decides that check.
     */
    private fun updatePrice(product: OrderProduct): OrderProduct {
        val orderId = product.favouriteOrderId
        if (orderId == null) {
            logger.error("Favourite order id missing")
            return product
        }
        val order = findFavouriteOrder(orderId)
        if (order == null) {
            logger.warn { "Unknown favourite order: $orderId" }
            return product
        }
        val favouriteProductDeclaration = order.productValues.firstOrNull{ it?.getProductId() == product.productId }
        if (favouriteProductDeclaration == null) {
            logger.warn { "Unknown product found: ${product}" }
            return product
        }
        val unitPrice = Pricer.calculateUnitPrice(
            OrderProductLine(
                product,
                favouriteProductDeclaration,
                findMealExtension(product.categoryId)
            )
        )
        logger.info { "Price updated for product: ${product}" }
        return product.copy(
            totalPrice = OptionalMonetaryAmount.ofNullable(
                unitPrice,
                favouriteProductDeclaration.price.currencyCode
            )
        )
    }

    /**
     * Every rule is computed before the final conjunction, with no early return, so a product
     * failing several rules logs a warning for each. The product is valid only when all nine flags
     * are true.
     */
    override fun isValid(orderProduct: OrderProduct): Boolean {
        val availabilities = getAvailabilities()
        val hasFavouriteId = orderProduct.favouriteOrderId != null
        val isInFavouriteOrder = if (hasFavouriteId) {
            // Membership is checked against productKeys here, while the update methods search
            // productValues. The `== true` turns an unknown favourite order (null) into false.
            findFavouriteOrder(orderProduct.favouriteOrderId!!)?.productKeys?.any { it.productId == orderProduct.productId } == true
        } else {
            logger.warn { "Favourite order id missing: $orderProduct" }
            false
        }

        val isUnlocked = !orderProduct.locked
        if (!isUnlocked) {
            logger.warn { "Incomplete placeholder product in order: $orderProduct" }
        }

        val hasCategory = !orderProduct.categoryId.isNullOrBlank()
        if (!hasCategory) {
            logger.warn { "No category defined for product in order: $orderProduct" }
        }

        // totalPrice is optional. Only the MonetaryAmount case counts as a valid price.
        val hasValidPrice = orderProduct.totalPrice is MonetaryAmount
        if (!hasValidPrice) {
            logger.warn { "product without valid price in order: $orderProduct" }
        }

        val isAvailable = ProductAvailability.isAvailable(orderProduct, availabilities)
        if (!isAvailable) {
            logger.warn { "Unavailable product in order: $orderProduct" }
        }

        val productCategoryItem = findProduct(orderProduct)
        // LocalTime.now() reads the clock in the default time zone, so the same product can pass
        // or fail depending on when validation runs.
        val isWithinSaleTime = productCategoryItem != null
                && SaleTimeFilter.isWithinSaleTime(productCategoryItem, LocalTime.now())
        if (!isWithinSaleTime) {
            logger.warn { "Product not available outside sale time: $orderProduct" }
        }

        // This is true only when the declaration exists and its category id differs from the
        // literal.
        val isInOtherProductsCategory = productCategoryItem != null
                && productCategoryItem.categoryInfo.categoryId != "UNIQUE_ID_FOR_OTHER_PRODUCTS_CATEGORY"
        if (!isInOtherProductsCategory) {
            logger.warn { "Product is in other products category: $orderProduct" }
        }

        // For example, 3 child items against a declaration with 2 child groups fails. A product
        // whose declaration is not found fails this check and the two above it.
        val hasMatchingNumberOfChildGroups = productCategoryItem != null
                && orderProduct.items.size == productCategoryItem.children.size
        if (!hasMatchingNumberOfChildGroups) {
            logger.warn { "Product child groups have changed: $orderProduct" }
        }

        return hasFavouriteId && isInFavouriteOrder && isUnlocked && hasCategory && hasValidPrice &&
                isAvailable && isWithinSaleTime && isInOtherProductsCategory && hasMatchingNumberOfChildGroups
    }

    /**
     * Order matters. Meal extension, upgrades and specifiers are cleaned first, so the price and
     * description computed next reflect the cleaned product. The external favourite, upgrade and
     * analytics steps then run on that result.
     */
    override fun normalize(orderProduct: OrderProduct): OrderProduct {
        return orderProduct
            .removeMealExtension()
            .removeUnavailableChildren()
            .applyDefaultSpecifiers()
            .let { updatePrice(it) }
            .let { updateDescription(it) }
            .applyFavouriteOrder(findProduct, findMealExtension, findFavouriteOrder)
            .applyProductUpgrades(findProduct, findMealExtension)
            .withAnalyticsOrigin(analyticsMetadataSource)
    }

    /**
     * Fill in default specifiers if an unknown amount of specifiers are found.
     * Apply only if number of specifiers do not match between product and product declaration.
     */
    fun OrderProduct.applyDefaultSpecifiers(): OrderProduct {
        val orderProduct = this
        val favouriteProductDeclaration = findProduct(orderProduct)
        if (favouriteProductDeclaration == null) {
            logger.warn { "Unknown product found: $orderProduct" }
            return orderProduct
        }
        // Without a specifier group both bounds are 0, so any specifier triggers the reset.
        // Example: with min 0, max 2 and 3 specifiers, the specifiers are replaced by the
        // defaults.
        val minSpecifiers = favouriteProductDeclaration.specifierGroup?.minCount ?: 0
        val maxSpecifiers = favouriteProductDeclaration.specifierGroup?.maxCount ?: 0
        val currentSpecifiers = orderProduct.productSpecifiers.size
        return if (currentSpecifiers < minSpecifiers || currentSpecifiers > maxSpecifiers) {
            val defaultSpecifiers = favouriteProductDeclaration.specifierGroup?.defaultSelections
            logger.error { "No specifier group in declaration, but still used for $orderProduct" }
            orderProduct.copy(
                productSpecifiers = (defaultSpecifiers ?: emptyList()).toNameIdsFromSpecifiers()
            ).also {
                logger.info { "Default specifiers updates for product: $orderProduct" }
            }
        } else {
            orderProduct
        }
    }

    /**
     * The product is kept as is when it has no meal extension or its declaration still offers one.
     * An unknown declaration also leaves it unchanged.
     */
    fun OrderProduct.removeMealExtension(): OrderProduct {
        val orderProduct = this
        val productDeclaration = findProduct(orderProduct)
        if (productDeclaration == null) {
            logger.warn { "Unknown product found: $orderProduct" }
            return orderProduct
        }

        return if (!hasMealExtension() || productDeclaration.isMealExtensionAvailable()) {
            orderProduct
        } else {
            // Setting the meal extension to null is how it is removed here.
            orderProduct.copy(
                mealExtension = null
            ).also {
                logger.warn { "Removed meal extension from favourite order product $orderProduct" }
            }
        }
    }

    /**
     * Rebuilds the child list in its original order. A child's upgrade is cleared only when a
     * declaration child matching its group number and product id is found and offers no upgrade.
     * Children with no matching declaration keep their upgrade.
     */
    fun OrderProduct.removeUnavailableChildren(): OrderProduct {
        val orderProduct = this
        val productDeclaration = findProduct(orderProduct)
        if (productDeclaration == null) {
            logger.warn { "Unknown product found: $orderProduct" }
            return orderProduct
        }
        var hasUnavailableUpgrades = false

        val availabilities = ArrayList<OrderChildProduct>(orderProduct.items.size)
        for (child in orderProduct.items) {
            val childOrderProduct = if (child.hasUpgrade) {
                val childDeclaration = productDeclaration.findChild(
                    child.groupNumber,
                    child.productId
                )
                if (childDeclaration != null && !childDeclaration.hasUpgrade()) {
                    hasUnavailableUpgrades = true
                    child.copy(upgrade = null)
                } else {
                    child
                }
            } else {
                child
            }
            availabilities.add(childOrderProduct)
        }

        // When no upgrade was cleared, the original instance is returned and no copy is made.
        return if (!hasUnavailableUpgrades) {
            this
        } else {
            this.copy(
                childProducts = availabilities
            )
        }

    }

    /**
     * validate filters on this before normalizing, so non-favourite products never reach isValid
     * and appear in neither result list.
     */
    override fun isFavourite(orderProduct: OrderProduct): Boolean {
        return orderProduct.productType == OrderProduct.ProductType.FAVOURITE
    }
}
