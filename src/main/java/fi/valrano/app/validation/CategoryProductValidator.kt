/*
 * Checks and repairs category-based order products against the product catalogue. isValid runs
 * five checks: not locked, category set, priced, available and within sale time. It logs every
 * failing check and returns their conjunction. normalize sends the product through a fixed chain
 * of steps that look up the catalogue item through the injected findProduct. Category filling runs
 * first so that updatePrice gets past its null-category check. Placeholder resolution runs before
 * the specifier, price and description steps, so those steps work on the rebuilt product.
 */
package fi.valrano.app.validation

import android.os.Bundle

import fi.valrano.app.analytics.AnalyticsMetadataSource
import fi.valrano.app.analytics.applyProduct
import fi.valrano.app.analytics.withAnalyticsOrigin
import fi.valrano.app.availability.ProductAvailabilityCache
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.availability.ProductGroup
import fi.valrano.app.buildorder2.multilineDescription
import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.NameId
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.specifiers.ProductSpecifierGroup
import fi.valrano.app.catalog.toNameIdsFromSpecifiers
import fi.valrano.app.order.ProductNode
import fi.valrano.app.orderdisplay.OrderProductDescriber
import fi.valrano.app.purchase.confirmation.applyProductUpgrades
import fi.valrano.app.purchase.products.OrderProductLine
import fi.valrano.app.purchase.products.Pricer
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.classLazy
import fi.valrano.app.util2.error
import fi.valrano.app.util2.info
import fi.valrano.app.util2.trace
import fi.valrano.app.util2.warn
import fi.valrano.app.campaign.SaleTimeFilter
import fi.valrano.app.favourite.OrderProductMapper

import org.joda.time.LocalTime

/**
 * The catalogue is reached only through these injected functions. getAvailabilities is called
 * again on every isValid call, so each check sees the cache as it is at that moment.
 */
class CategoryProductValidator(
    val getAvailabilities: () -> ProductAvailabilityCache,
    val findProduct: (OrderProduct) -> ProductCategoryItem?,
    val findMealExtension: (String?) -> ProductNode?,
    val descriptionProvider: OrderProductDescriber,
    val analyticsMetadataSource: AnalyticsMetadataSource
): OrderProductValidator {

    val logger: AppLogger by classLazy()

    /**
     * All five flags are computed before they are combined, so every failing reason is logged
     * rather than only the first.
     */
    override fun isValid(orderProduct: OrderProduct): Boolean {
        val availabilities = this.getAvailabilities()
        // A locked product counts as an unresolved placeholder. If resolvePlaceholder could not
        // rebuild it during normalize, it still fails here.
        val isComplete = !orderProduct.locked

        if (!isComplete) {
            logger.warn { "Incomplete placeholder product in order: $orderProduct" }
        }

        // A null, empty or whitespace-only category fails this check.
        val isCategoryDefined = orderProduct.categoryId.isNullOrBlank().not()

        if (!isCategoryDefined) {
            logger.warn { "No category defined for product in order: $orderProduct" }
        }

        // Any other OptionalMonetaryAmount fails this check, such as the AbsentMonetaryAmount that
        // updatePrice sets when no catalogue match is found.
        val hasPrice = orderProduct.totalPrice is MonetaryAmount
        if (!hasPrice) {
            logger.warn { "product without valid price in order: $orderProduct" }
        }

        val isAvailable = ProductAvailability.isAvailable(orderProduct, availabilities = availabilities)
        if (!isAvailable) {
            logger.warn { "Unavailable product in order: $orderProduct" }
        }

        val product = findProduct(orderProduct)

        // A product with no catalogue match counts as outside its sale time. The check uses the
        // device's current local time.
        val inSaleTime = product?.let { SaleTimeFilter.isWithinSaleTime(it, LocalTime.now()) } ?: false

        if (!inSaleTime) {
            logger.warn { "Product not available outside sale time: $orderProduct" }
        }
        return isComplete && isCategoryDefined && hasPrice && isAvailable && inSaleTime
    }

    /**
     * Each step takes the previous step's result, so changing the order alters which category and
     * specifiers the later lookups and price calculation see.
     */
    override fun normalize(orderProduct: OrderProduct): OrderProduct {
        val normalizedProduct = orderProduct
            .fillMissingCategory()
            .resolvePlaceholder()
            .updateSpecifiers()
            .updatePrice()
            .applyDescription()
            .applyProduct(findProduct, findMealExtension)
            .applyProductUpgrades(findProduct, findMealExtension)
            .withAnalyticsOrigin(analyticsMetadataSource)

        return normalizedProduct
    }

    /**
     * Only products of type CATEGORY_PRODUCT are reported as favourites.
     */
    override fun isFavourite(orderProduct: OrderProduct) =
        orderProduct.productType == OrderProduct.ProductType.CATEGORY_PRODUCT


    /**
     * Each group contributes the product returned by selectProduct(true). If any group returns
     * null, the whole child list becomes empty rather than partial.
     */
    fun List<ProductGroup>.createChildProducts(): List<OrderChildProduct> =
        map { group ->
            group.selectProduct(true)?.let {
                OrderProductMapper.toChildProduct(it, group.groupNumber)
            }
        }.validateNoNullsOrEmpty()

    // An empty list when any element is null, the list itself otherwise
    @Suppress("UNCHECKED_CAST")
    fun <E> List<E?>.validateNoNullsOrEmpty(): List<E> =
        if (this.contains(null)) listOf() else this as List<E>

    /**
     * A null group or a null specifier list yields an empty list. Each specifier keeps its id,
     * name, positive-price flag and price amount.
     */
    fun ProductSpecifierGroup?.toNameIds(): List<NameId> =
        this?.specifiers?.map { NameId(it.id, it.name, it.hasPositivePrice(), it.price.amount) } ?: listOf()

    /**
     * Builds a fresh product with a new Id and the catalogue's category, name, price and
     * description. Its specifiers are every specifier in the group, not the default selections.
     * The base bundle is copied into a new Bundle, so the two products do not share it.
     */
    fun ProductCategoryItem.createOrderProduct(base: OrderProduct): OrderProduct =
        OrderProduct(
            OrderProduct.Id(),
            productRef,
            categoryInfo.categoryId,
            OrderProduct.ProductType.CATEGORY_PRODUCT,
            specifierGroup.toNameIds(),
            listOf(),
            name,
            isAlcohol,
            null,
            price,
            children.createChildProducts(),
            Bundle(base.bundle),
            note = description
        )

    /**
     * Unlocked products pass through untouched. A locked product with no category only triggers a
     * warning, and the lookup is still attempted.
     */
    fun OrderProduct.resolvePlaceholder(): OrderProduct {
        if (!locked) {
            return this
        }
        if (this.categoryId == null) {
            logger.warn { "Category not defined for a placeholder product: $this." }
        }
        return findProduct(this)?.let { product ->
            product.createOrderProduct(this)
        } ?: run {
            logger.error { "Unable to create unknown order product for product ${this.productId}" }
            // The locked original is kept, so isValid will still report it as incomplete.
            this
        }
    }

    /**
     * Only a null or empty category is filled; a whitespace-only one is kept. If there is no
     * catalogue match, the product is returned as it was.
     */
    fun OrderProduct.fillMissingCategory(): OrderProduct {
        val categoryId = this.categoryId
        if (categoryId.isNullOrEmpty()) {
            val product = findProduct(this)
            product?.let {
                return this.copy(
                    categoryId = product.categoryInfo.categoryId
                )
            }
        }
        return this
    }

    /**
     * Unlike the other steps, this one sets multilineDescription on the same instance instead of
     * copying, so the caller's object changes too.
     */
    fun OrderProduct.applyDescription(): OrderProduct {
        findProduct(this)?.let { product: ProductCategoryItem ->
            val extension = findMealExtension(this.categoryId)
            descriptionProvider.generateDetails(
                orderProduct = this,
                product = product,
                mealExtension = extension
            ).also {
                this.multilineDescription = it
            }
        } ?: run {
            logger.error { "Unknown product found: $this" }
        }

        return this
    }

    /**
     * The outcome depends on the category and the lookup. With no category, the result is an
     * absent amount in the current currency. With a catalogue match, it is the calculated unit
     * price. With no match, it is absent again. A copy is always returned.
     */
    fun OrderProduct.updatePrice(): OrderProduct {
        val categoryId = categoryId
        val price: OptionalMonetaryAmount = when {
            categoryId == null -> {
                logger.error { "No able to find price for an order product without category: $this" }
                AbsentMonetaryAmount.of(totalPrice.currencyCode)

            }
            else -> {
                val matchingProduct = findProduct(this)

                matchingProduct?.let { product ->
                    val calculatedPrice =
                        Pricer.calculateUnitPrice(
                            OrderProductLine(
                                this,
                                product,
                                findMealExtension(this.categoryId)
                            )
                        )
                    // The mismatch is only logged; the calculated price is used either way.
                    if (totalPrice != calculatedPrice) {
                        logger.info { "Price updated for product: $this" }
                    }
                    // The currency comes from the catalogue item, not from the order's existing
                    // price.
                    OptionalMonetaryAmount.ofNullable(calculatedPrice, matchingProduct.price.currencyCode)
                } ?: run {
                    logger.error { "Unknown product found: $this" }
                    AbsentMonetaryAmount.of(totalPrice.currencyCode)
                }
            }
        }

        return copy(totalPrice = price)
    }

    /**
     * Resets the specifiers to the product's defaults when the count is outside the group's min/max range
     */
    fun OrderProduct.updateSpecifiers(): OrderProduct {

        val product: ProductCategoryItem? = findProduct(this)
        return product?.let {

            // Example: with min 1 and max 3, a count of 0 resets the specifiers while a count of 2
            // keeps them.
            val min = product.specifierGroup?.minCount ?: 0
            val max = product.specifierGroup?.maxCount ?: 0
            val count = productSpecifiers.size

            // Both bounds default to 0 when there is no specifier group, so any specifier then
            // triggers a reset. Example: min 0, max 2 with 3 specifiers resets to the catalogue
            // defaults.
            if (min > count || count > max) {
                // If the group has no default selections, the specifiers become empty, even when
                // min is above zero.
                val defaultProductSpecifiers = product.specifierGroup?.defaultSelections ?: listOf()
                logger.info { "Default specifiers updated for product: $this" }
                copy(productSpecifiers = defaultProductSpecifiers.toNameIdsFromSpecifiers())
            } else {
                logger.trace { "Valid specifier amount on product: $this" }
                this
            }
        } ?: run {
            // The product is returned unchanged when there is no catalogue match.
            logger.error { "Unknown product found: $this" }
            this
        }
    }
}
