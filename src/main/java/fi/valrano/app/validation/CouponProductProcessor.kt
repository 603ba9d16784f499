/*
 * Validates and normalises coupon order lines against the coupon catalogue that findCoupon
 * returns. Each line is matched by its coupon data's sequence number and batch product index.
 * normalize fills in still-locked placeholders from the matched coupon item, recomputes the price
 * and description, then applies upgrades, the coupon and the analytics origin. isValid checks
 * completeness, catalogue presence, price, availability, whether coupons are allowed and the
 * current sale time. Every lookup goes through findCouponPair, so a missing coupon leaves
 * normalize's own steps as no-ops but makes isValid fail.
 */
package fi.valrano.app.validation

import android.os.Bundle
import fi.valrano.app.analytics.AnalyticsMetadataSource
import fi.valrano.app.analytics.applyCoupon
import fi.valrano.app.analytics.withAnalyticsOrigin
import fi.valrano.app.availability.ProductAvailabilityCache
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.availability.ProductGroup
import fi.valrano.app.buildorder2.multilineDescription
import fi.valrano.app.campaign.SaleTimeFilter
import fi.valrano.app.catalog.couponData
import fi.valrano.app.catalog.hasCouponData
import fi.valrano.app.domain.model.CouponInformation
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.NameId
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.favourite.OrderProductMapper
import fi.valrano.app.order.ProductNode
import fi.valrano.app.orderdisplay.OrderProductDescriber
import fi.valrano.app.purchase.confirmation.applyCouponUpgrades
import fi.valrano.app.purchase.products.OrderProductLine
import fi.valrano.app.purchase.products.Pricer
import fi.valrano.app.purchase.products.model.ProductRef
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.classLazy

import org.joda.time.LocalTime

/**
 * Updates coupon metadata prices, configs etc (by matching with available coupons).
 * Valid if the coupon is available for purchase.
 */
internal class CouponProductProcessor(
    private val getAvailabilities: () -> ProductAvailabilityCache,
    private val couponAllowed: Boolean,
    private val findCoupon: (Int) -> Pair<CouponInformation, List<ProductCategoryItem>>?,
    private val findMealExtension: (String?) -> ProductNode?,
    private val descriptionProvider: OrderProductDescriber,
    private val analyticsMetadataSource: AnalyticsMetadataSource,
) : OrderProductValidator {
    private val log by classLazy()

    /**
     * Placeholder completion runs first so that the price and description steps see the coupon
     * item's productRef, category and children rather than the locked placeholder.
     */
    override fun normalize(orderProduct: OrderProduct) =
        updateMultilineDescription(updateCouponPrice(completePlaceholder(orderProduct)))
            .applyCouponUpgrades(findCoupon, findMealExtension)
            .applyCoupon(findCoupon, findMealExtension)
            .withAnalyticsOrigin(analyticsMetadataSource)

    private fun updateMultilineDescription(orderProduct: OrderProduct): OrderProduct {
        // When no coupon pair is found, the product comes back unchanged. Otherwise the
        // description is assigned on this instance rather than on a copy.
        val (couponInfo, couponProduct) = orderProduct.findCouponPair() ?: return orderProduct

        orderProduct.multilineDescription = descriptionProvider.generateDetails(
            orderProduct = orderProduct,
            product = couponProduct,
            mealExtension = findMealExtension(orderProduct.categoryId)
        )
        if (log.isTraceEnabled) {
            log.log(LogLevel.TRACE, "Multiline description updated for product $orderProduct in coupon ${couponInfo.name}")
        }
        return orderProduct
    }

    override fun isFavourite(orderProduct: OrderProduct): Boolean =
        orderProduct.productType == OrderProduct.ProductType.COUPON

    /**
     * Each check is logged separately and evaluated without short-circuiting, so one call records
     * every reason a line is invalid. Only the sale-time check returns early.
     */
    override fun isValid(orderProduct: OrderProduct): Boolean {
        val availabilitiesCache = getAvailabilities()
        // A locked product is a placeholder that completePlaceholder could not fill in, because no
        // coupon pair matched.
        val isComplete = !orderProduct.locked
        if (!isComplete && log.isWarnEnabled) log.log(LogLevel.WARN, "Incomplete placeholder product in order: $orderProduct")

        val hasData = orderProduct.hasCouponData()
        if (!hasData && log.isWarnEnabled) log.log(LogLevel.WARN, "Not a coupon: $orderProduct")

        val hasSeqNo = orderProduct.couponData != null
        if (!hasSeqNo && log.isWarnEnabled) log.log(LogLevel.WARN, "No coupon data for coupon $orderProduct")

        val couponPair = orderProduct.couponData
            ?.let { findCoupon(it.sequenceNumber) }
        val isFound = couponPair != null
        if (!isFound && log.isWarnEnabled) log.log(LogLevel.WARN, "No coupon exists with sequence number: $orderProduct")

        // This is a type check, so a null or non-monetary totalPrice counts as missing.
        val hasPrice = orderProduct.totalPrice is MonetaryAmount
        if (!hasPrice && log.isWarnEnabled) log.log(LogLevel.WARN, "product without valid price in order: $orderProduct")

        val isAvailable = ProductAvailability.isAvailable(orderProduct, availabilitiesCache)
        if (!isAvailable && log.isWarnEnabled) log.log(LogLevel.WARN, "Unavailable product in order: $orderProduct")

        // couponAllowed is fixed at construction, so this warning repeats for every coupon line
        // while coupons are disallowed.
        if (!couponAllowed && log.isWarnEnabled) log.log(LogLevel.WARN, "Not allowed coupon product in order: $orderProduct")

        // The time is read once so that the coupon items and all their child products are compared
        // against the same instant.
        val nowLocal: LocalTime = LocalTime.now()
        // An item stays only if it is itself within sale time and either has no child groups or
        // has at least one group with a product in sale time. For example, with two groups where
        // only one product in the second group is on sale, the item still stays.
        val availableItems = couponPair?.second
            ?.filter { coupon ->
                SaleTimeFilter.isWithinSaleTime(coupon, nowLocal)
                    && (coupon.children.isEmpty() || coupon.children.any {
                    it.products.any { item ->
                        SaleTimeFilter.isWithinSaleTime(item, nowLocal)
                    }
                })
            }

        // couponPair is null when the coupon is missing, so an unknown sequence number also ends
        // here with false.
        if (availableItems.isNullOrEmpty()) {
            if (log.isWarnEnabled) log.log(LogLevel.WARN, "Coupon not available outside sale time: $orderProduct")
            return false
        }

        return isComplete && hasData && isFound && hasSeqNo && hasPrice && isAvailable && couponAllowed
    }

    /**
     * Unlocked products pass through untouched. A locked product with no matching coupon pair is
     * also returned unchanged and still locked.
     */
    private fun completePlaceholder(orderProduct: OrderProduct): OrderProduct {
        if (!orderProduct.locked) return orderProduct

        // A missing category only produces a warning; completion still proceeds, but
        // findMealExtension then receives null.
        if (orderProduct.categoryId == null && log.isWarnEnabled) {
            log.log(LogLevel.WARN, "Category not defined for a placeholder product: $orderProduct.")
        }
        return orderProduct.findCouponPair()?.let { (_, couponProduct) ->
            orderProduct.applyCouponData(couponProduct)
        } ?: orderProduct
    }

    /**
     * Overwrites the identity, price and specifiers with the coupon item's values and clears
     * removed parts. The existing child items are reused as upselections. Bundle(bundle) gives the
     * copy its own Bundle instead of sharing the original's.
     */
    private fun OrderProduct.applyCouponData(couponItem: ProductCategoryItem): OrderProduct =
        copy(
            productRef = couponItem.productRef,
            categoryId = couponItem.categoryInfo.categoryId,
            productType = OrderProduct.ProductType.COUPON,
            name = couponItem.name,
            standalone = couponItem.isAlcohol,
            totalPrice = couponItem.price,
            productSpecifiers = couponItem.toNameIds(),
            removedParts = emptyList(),
            childProducts = buildChildProducts(couponItem.children, items),
            mealExtension = mealExtension?.copy(),
            extra = Bundle(bundle),
            locked = false,
        )

    // Forces all missing children in the coupon are replaced with the first available item in the given product group.
    fun buildChildProducts(
        productNodes: List<ProductGroup>,
        upselections: List<OrderChildProduct>,
    ) =
        productNodes.map { item ->
            val upsold = upselections.find { it.groupNumber == item.groupNumber }

            when {
                // A group with no matching upselection takes the product that selectProduct(true)
                // picks. If it yields null, the whole child list is later discarded.
                upsold == null -> item.selectProduct(true)
                    ?.let { OrderProductMapper.toChildProduct(it, item.groupNumber.toInt()) }

                else -> item.findByProductId(upsold.productId)
                    ?.let {
                        // The upselection's upgrade is carried over only when it has one.
                        // Otherwise the catalogue child is used as mapped.
                        val result: OrderChildProduct = OrderProductMapper.toChildProduct(it, item.groupNumber.toInt())
                        return@let when {
                            upsold.hasUpgrade -> result.copy(upgrade = upsold.upgrade)
                            else -> result
                        }
                    }
            }
        }.validateNoNulls()

    /**
     * All or nothing: if any group failed to resolve, no children are returned. For example, three
     * groups with one unresolved give an empty list, not two children.
     */
    private fun List<OrderChildProduct?>.validateNoNulls(): List<OrderChildProduct> =
        if (contains(null)) emptyList()
        else filterNotNull()

    /**
     * The specifier group's default selections (none for an optional group), as a product is first
     * configured; with no specifier group, none.
     */
    private fun ProductCategoryItem.toNameIds(): List<NameId> =
        (specifierGroup?.defaultSelections ?: emptyList()).map { option ->
            NameId(option.id, option.name, option.hasPositivePrice(), option.price.amount)
        }

    /**
     * The unit price is recomputed from the coupon item, coupon info and meal extension, replacing
     * the stored totalPrice. The log message prints the product as it was before the copy.
     */
    private fun updateCouponPrice(orderProduct: OrderProduct): OrderProduct {
        val (couponInfo, couponProduct) = orderProduct.findCouponPair()
            ?: return orderProduct

        return orderProduct.copy(
            totalPrice = Pricer.calculateUnitPrice(
                OrderProductLine(
                    orderProduct,
                    couponProduct,
                    findMealExtension(orderProduct.categoryId),
                    couponInfo,
                )
            ),
        ).also {
            if (log.isInfoEnabled) log.log(LogLevel.INFO, "Price updated for coupon product: $orderProduct")
        }
    }

    /**
     * The lookup takes three steps and returns null at the first miss. Missing coupon data goes to
     * Assert.report, while an unknown sequence number and a bad index are logged as errors.
     */
    fun OrderProduct.findCouponPair(): Pair<CouponInformation, ProductCategoryItem>? {
        val couponData = this.couponData
            ?: run {
                Assert.report("Missing coupon data: $this")
                return null
            }
        val (couponInfo, couponItemsList: List<ProductCategoryItem>) = findCoupon(couponData.sequenceNumber)
            ?: run {
                if (log.isErrorEnabled) log.log(LogLevel.ERROR, "No coupon found: $this")
                return null
            }
        // getOrNull turns a negative or too-large batchProductIndex into null instead of throwing.
        // For example, index 3 in a list of three items misses.
        val couponProduct = couponItemsList.getOrNull(couponData.batchProductIndex)
            ?: run {
                if (log.isErrorEnabled) {
                    log.log(LogLevel.ERROR, "No product found in coupon with ${couponData.batchProductIndex}: $this")
                }
                return null
            }
        return couponInfo to couponProduct
    }
}
