/*
 * Groups coupons into one product category, keyed by coupon information, with each key mapping to
 * a list of product category items. The create factory skips any coupon that has no price, an
 * empty product number, no permission in the restaurant or no matching product, and it builds
 * batchSize items for each coupon it keeps. After that, setFilter prunes entries in place, and
 * applyUpdates pushes upgrade maps, prices and availabilities into every item and into the
 * optional fallback node.
 */
package fi.valrano.app.purchase.products

import android.text.TextUtils
import fi.valrano.app.availability.ProductAvailabilityCache
import fi.valrano.app.availability.ProductCategory
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.availability.ProductItem2
import fi.valrano.app.availability3.ProductPrices
import fi.valrano.app.coupon3.ProductSpecifierGroups
import fi.valrano.app.domain.model.CouponInformation
import fi.valrano.app.domain.model.coupon.Coupon
import fi.valrano.app.order.ProductNode
import fi.valrano.app.purchase.products.model.CategoryInfo
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.classLazy

class CouponCategory(
    categoryName: String,
    var coupons: MutableMap<CouponInformation, List<ProductCategoryItem>>,
    val fallbackItem: ProductNode?
) : ProductCategory {
    override fun getCategoryInfo(): CategoryInfo = info

    private val info: CategoryInfo = CategoryInfo("COUPON_CATEGORY_ID", categoryName)

    /**
     * Drops a whole coupon entry as soon as any one of its items matches the filter. For example,
     * a coupon with three items, one of which matches, is removed entirely. The map changes in
     * place and the removal result is ignored.
     */
    override fun setFilter(filter: ProductCategory.ProductFilter) {
        coupons.removeIf { (_, children) ->
            children.any { item ->
                filter.matches(item)
            }
        }
    }

    /**
     * Removes every entry for which [predicate] returns [predicateResultToRemove].
     * Returns true if any entry was removed.
     */
    private fun <K, V> MutableMap<K, V>.filterInPlace(
        predicate: (Map.Entry<K, V>) -> Boolean,
        predicateResultToRemove: Boolean
    ): Boolean {
        // Removal goes through the entry iterator so that the map can change during the walk.
        // Comparing the size with the starting size tells whether anything was removed.
        val initialSize = size
        val iterator = entries.iterator()
        while (iterator.hasNext()) {
            if (predicate(iterator.next()) == predicateResultToRemove) {
                iterator.remove()
            }
        }
        return size < initialSize
    }

    private fun <K, V> MutableMap<K, V>.removeIf(predicate: (Map.Entry<K, V>) -> Boolean): Boolean =
        filterInPlace(predicate, true)

    /**
     * Finds the coupon entry whose limit equals [couponId].
     */
    fun findByCouponId(couponId: Int): Pair<CouponInformation, List<ProductCategoryItem>>? =
        coupons.entries.find {
            it.key.limit == couponId
        }?.toPair()

    companion object {
        private val log: AppLogger by classLazy()

        // Both lambdas come from the caller. When getProduct returns null, the coupon is skipped
        // rather than causing a failure.
        fun create(
            categoryName: String,
            coupons: List<Coupon>,
            productSpecifiers: ProductSpecifierGroups,
            fallbackItem: ProductNode?,
            isCouponAllowedInRestaurant: (Coupon) -> Boolean,
            getProduct: (ProductId) -> ProductCategoryItem?
        ): CouponCategory {

            val couponMap = mutableMapOf<CouponInformation, List<ProductCategoryItem>>()
            // Has the same id and name as the instance's own info, and is passed to every item
            // created.
            val categoryInfo = CategoryInfo("COUPON_CATEGORY_ID", categoryName)

            for (coupon in coupons) {
                // A missing price skips the coupon; the amount found here becomes part of the map
                // key.
                val discountPrice = coupon.price.orNull()?.amount

                if (discountPrice == null) {
                    // The debug check keeps the message string from being built when debug logging
                    // is off.
                    if (log.isDebugEnabled()) {
                        log.log(LogLevel.DEBUG, "Ignoring coupon ${coupon.name}, coupon had null price $discountPrice")
                    }
                    continue
                }

                val productNumber: String = coupon.defaultProduct.productNumber
                if (TextUtils.isEmpty(productNumber)) {
                    if (log.isDebugEnabled()) {
                        log.log(
                            LogLevel.DEBUG,
                            "Ignoring coupon ${coupon.name}, coupon product had empty or null product number"
                        )
                    }
                    continue
                }

                if (isCouponAllowedInRestaurant(coupon).not()) {
                    if (log.isDebugEnabled()) {
                        log.log(LogLevel.DEBUG, "Ignoring coupon ${coupon.name}, it's not allowed in restaurant")
                    }
                    continue
                }

                val product = getProduct(coupon.defaultProduct.productId)
                if (product == null) {
                    if (log.isDebugEnabled()) {
                        log.log(
                            LogLevel.DEBUG,
                            "Ignoring coupon ${coupon.name}, no product found with product number $productNumber"
                        )
                    }
                    continue
                }

                if (log.isDebugEnabled()) {
                    log.log(LogLevel.DEBUG, "Adding coupon ${coupon.name}, matching product is ${product.name}")
                }

                // batchSize separate items are made from the same product, so batchSize 2 gives
                // two items. A batchSize of zero or less gives an empty list but still adds the
                // entry. A later coupon with an equal key replaces the earlier one.
                couponMap[CouponInformation(coupon, discountPrice)] =
                    (0 until coupon.batchSize).map {
                        ProductCategoryItem.create(product, productSpecifiers, categoryInfo)
                    }
            }

            return CouponCategory(
                categoryName,
                couponMap,
                fallbackItem
            )
        }
    }

    /**
     * Runs three passes in a fixed sequence: upgrades, then prices, then availabilities. Each pass
     * visits every item of every coupon, then the fallback node if one is set.
     */
    fun applyUpdates(
        upgradeProductMap: Map<ProductId, ProductItem2>,
        productPrices: ProductPrices,
        availabilities: ProductAvailabilityCache
    ) {
        applyUpgradeMap(upgradeProductMap)
        applyPrices(productPrices)
        applyAvailabilities(availabilities)
    }

    private fun applyUpgradeMap(upgradeProductMap: Map<ProductId, ProductItem2>) {
        coupons.forEach { (_, couponInstances) ->
            couponInstances.forEach { couponInstance ->
                couponInstance.resolveUpgrades(upgradeProductMap)
            }
        }
        fallbackItem?.applyUpgrades(upgradeProductMap)
    }

    private fun applyPrices(productPrices: ProductPrices) {
        coupons.forEach { (_, couponInstances) ->
            couponInstances.forEach { couponInstance ->
                couponInstance.updatePrices(productPrices)
            }
        }
        fallbackItem?.updatePrices(productPrices)
    }

    private fun applyAvailabilities(availabilityCache: ProductAvailabilityCache) {
        coupons.forEach { (_, couponInstances) ->
            couponInstances.forEach { couponInstance ->
                couponInstance.applyFilter(availabilityCache)
            }
        }
        fallbackItem?.applyFilter(availabilityCache)
    }
}
