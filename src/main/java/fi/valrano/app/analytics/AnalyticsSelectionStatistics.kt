/*
 * Compares how many upgrade-style choices an order or a coupon offered with how many were taken.
 * The results are returned as ClubCodeCounter values. Every factory goes through create, which
 * returns null when nothing was possible, so callers get null rather than a 0/0 counter.
 * fromCouponConfiguration returns two such results, one for the meal upgrade and one for
 * customizations.
 */
package fi.valrano.app.analytics

import fi.valrano.app.order.Order
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.concatLists
import fi.valrano.app.domain.model.coupon.CouponConfiguration

/**
 * Represents possible and selected counts of a choice in ordering.
 *
 * @see Factory
 */
data class AnalyticsSelectionStatistics(
    val possibleCount: Int,
    val selectedCount: Int,
) : ClubCodeCounter {
    init {
        // Construction requires selectedCount to be at most possibleCount. For example, 3 possible
        // with 1 selected passes.
        Assert.check(possibleCount >= selectedCount)
    }

    /**
     * The order is reversed from the constructor: the first value is selected, the second is
     * possible.
     */
    override fun getFirstValue(): Int = selectedCount
    override fun getSecondValue(): Int = possibleCount

    companion object Factory {
        /**
         * For the given order, count possible and selected choices over its products, their child products
         * and the child products of their meal extensions.
         */
        fun fromOrderProducts(order: Order): ClubCodeCounter? {
            val products = order.products

            // This combines the top-level products, their children, and the children of each meal
            // extension. A product with no meal extension adds nothing to the third list.
            val allProducts = concatLists(
                products,
                products.flatMap { it.childProducts },
                products.flatMap { orderProduct ->
                    orderProduct.mealExtension?.childProducts ?: emptyList()
                },
            )
            // A null possible count counts as zero. For example, products with possible counts 2
            // and null, holding 1 and 0 specifiers, give 2 possible and 1 selected.
            val upgradePossibleCount = allProducts.sumOf { it.chargeableProductSpecifierPossibleCount ?: 0 }
            val upgradeSelectedCount = allProducts.sumOf { product -> product.productSpecifiers.size }
            return create(upgradePossibleCount, upgradeSelectedCount)
        }

        fun fromOrderSelectedCount(order: Order): ClubCodeCounter? {
            val products = order.products
            // Only a flag that is exactly true counts, so null means not possible.
            val mealUpgradePossibleCount = products.count { it.isMealExtensionPossible == true }
            val mealUpgradeSelectedCount = products.count { it.hasMealExtension() }
            return create(mealUpgradePossibleCount, mealUpgradeSelectedCount)
        }

        fun fromOrderChildren(order: Order): ClubCodeCounter? {
            // Only child products are checked here, not the top-level products themselves.
            val productsAndChildren = order.products.flatMap { it.childProducts + it.mealExtension?.childProducts.orEmpty() }
            val childUpgradePossibleCount = productsAndChildren.count { it.isChildUpgradePossible == true }
            val childUpgradeSelectedCount = productsAndChildren.count { it.hasUpgrade }
            return create(childUpgradePossibleCount, childUpgradeSelectedCount)
        }

        /**
         * Query coupon for all possible and selected meal upgrade and upgrade options.
         */
        fun fromCouponConfiguration(couponConfiguration: CouponConfiguration): AnalyticsStatisticsPair {
            val defaultProduct = couponConfiguration.coupon.defaultProduct
            val mealExtension = defaultProduct.mealExtension
            val couponMealUpgradePossible = mealExtension != null
            val customizationProductIds = couponConfiguration.productIds
            // This counts the selected ids that equal the meal extension's product id. With no
            // meal extension the count is 0.
            val couponMealUpgradeSelectedCount =
                customizationProductIds.count { mealExtension != null && mealExtension.productId == it }

            val couponUpgradePossibleCount =
                defaultProduct.customizations.size +
                    if(couponMealUpgradeSelectedCount > 0)
                        // A count above zero is only reached when mealExtension is non-null. So
                        // the meal's customizations add to the possible count only when the meal
                        // itself was selected.
                        mealExtension!!.customizations.size
                    else
                        0

            // Each selected id counts its matches among the default product's customizations, plus
            // the meal's customizations when the meal was chosen. For example, 3 default and 2
            // meal customizations give 5 possible, and ids matching one of each give 2 selected.
            val couponUpgradeSelectedCount = customizationProductIds.sumOf {
                (if (mealExtension != null && couponMealUpgradeSelectedCount > 0) {
                    mealExtension.customizations.count { upgrade -> upgrade.productId == it }
                } else {
                    0
                }) + defaultProduct.customizations.count { upgrade -> upgrade.productId == it }
            }

            // The meal upgrade is offered at most once, so its possible count is 1 or 0.
            val couponMealUpgrade = create(if (couponMealUpgradePossible) 1 else 0, couponMealUpgradeSelectedCount)
            val couponUpgrade = create(couponUpgradePossibleCount, couponUpgradeSelectedCount)
            return AnalyticsStatisticsPair(couponMealUpgrade, couponUpgrade)
        }

        private fun create(
            possibleCount: Int,
            selectedCount: Int,
        ): AnalyticsSelectionStatistics? {
            // A possible count of zero or less yields null, whatever the selected count is.
            return if (possibleCount > 0) {
                AnalyticsSelectionStatistics(possibleCount, selectedCount)
            } else null
        }
    }

    /**
     * Either counter may be null when its kind of choice was not possible.
     */
    data class AnalyticsStatisticsPair(
        val mealUpgrade: ClubCodeCounter?,
        val upgrade: ClubCodeCounter?,
    )
}
