/*
 * Builds the upgrade offers shown for one confirmation order item and counts possible and selected
 * upgrades for analytics. Instances come only from Factory.create, which returns null unless
 * upgrades are available: the user is not a guest or has group perks, and the payment is a single
 * cash, card or Google Pay method. upgradesFor resolves the item's order product ids against the
 * current order. buildUpgradeViewModelsForOrder then reads the children of the first product and
 * of its meal extension, and makes one view model for each child with a stored possible upgrade,
 * priced for the item count.
 */
package fi.valrano.app.purchase.confirmation

import android.content.Context
import android.content.res.Resources
import fi.valrano.app.R
import fi.valrano.app.analytics.ClubCodeCounter
import fi.valrano.app.common.ItemsProvider
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.order.Order
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.concatLists
import fi.valrano.app.util2.CurrencyFormatter
import fi.valrano.app.util2.getStringPlural

/**
 * The constructor is private so that an instance exists only when upgrades are available.
 */
class ProductUpgradeFactory private constructor(
    private val useCase: CreateOrderUseCase,
    private val resources: Resources,
) {
    /**
     * Taken once at construction. upgradesFor uses this value, while
     * buildUpgradeViewModelsForOrder callers may pass another.
     */
    private val currencyCode = useCase.currencyCode

    /**
     * Collects the upgrades of the first product's children and of its meal
     * extension, if the product has one.
     */
    fun buildUpgradeViewModelsForOrder(
        orderProducts: List<OrderProduct>,
        count: Int,
        currencyCode: String,
    ): List<ConfirmationViewProductUpgradeViewModel> {
        // first() throws on an empty list; upgradesFor checks for that case before calling. Only
        // the first product's children are read, and the other products add only their ids.
        val rootChild = orderProducts.first()

        // Upgrades of the product's own children come first, then those of the meal-extension
        // children.
        return concatLists(
            collectUpgradeViewModels(orderProducts, rootChild, count, currencyCode),
            rootChild.mealExtension?.let { collectUpgradeViewModels(orderProducts, it, count, currencyCode) }
                ?: emptyList(),
        )
    }

    private fun collectUpgradeViewModels(
        orderProducts: List<OrderProduct>,
        itemsProvider: ItemsProvider,
        count: Int,
        currencyCode: String,
    ): List<ConfirmationViewProductUpgradeViewModel> {
        // Children with no stored possible upgrade are dropped by mapNotNull, so the result can be
        // empty.
        return (itemsProvider.items as List<OrderChildProduct>).mapNotNull { child ->
            child.findPossibleUpgrade()
                ?.let { upgrade ->
                    buildUpgradeViewModel(orderProducts, child, upgrade, count, currencyCode)
                }
        }
    }

    private fun buildUpgradeViewModel(
        orderProducts: List<OrderProduct>,
        child: OrderChildProduct,
        upgrade: PossibleProductUpgrade,
        count: Int,
        currencyCode: String,
    ): ConfirmationViewProductUpgradeViewModel {
        // The price shown is the per-unit delta times the item count. For example, a delta of 0.50
        // with count 3 gives 1.50, which is then formatted in currencyCode.
        val upgradePriceDeltaTotal = upgrade.upgradePriceDelta.multiply(count.toBigDecimal())
        val priceText = CurrencyFormatter.formatCurrencyDetailed(upgradePriceDeltaTotal, currencyCode, true)

        // Only reported; the view model is still built for this child.
        if (child.hasUpgrade) {
            Assert.report("Child with possibleProductUpgrade was already upgraded: $child")
        }

        // Both the single and the multiple title resources are passed with count, followed by the
        // upgrade text, the price text and count again as format arguments.
        return ConfirmationViewProductUpgradeViewModel(
            upgrade.isSelected,
            resources.getStringPlural(
                R.string.purchase_confirmation_upgrade_title_single,
                R.string.purchase_confirmation_upgrade_title_multiple,
                count,
                upgrade.upgradeText,
                priceText,
                count,
            ),
            upgrade,
            orderProducts.map { it.orderProductId },
            child.productId,
        )
    }

    fun upgradesFor(
        viewModel: ConfirmationViewOrderItemViewModel,
    ): List<ConfirmationViewProductUpgradeViewModel> {
        val orderProductIds = viewModel.orderProductIds
        val count = viewModel.count

        // Ids that are no longer in the order are skipped silently. Only a completely empty result
        // is reported.
        val products = orderProductIds.mapNotNull { useCase.order.findProduct(it) }
        if (products.isEmpty()) {
            Assert.report("Order products not found for $orderProductIds")
            return emptyList()
        }
        return buildUpgradeViewModelsForOrder(products, count, currencyCode)
    }

    companion object Factory {
        fun create(
            useCase: CreateOrderUseCase,
            sessionManager: SessionContext,
            context: Context,
        ): ProductUpgradeFactory? {
            // A null result lets the caller treat upgrades as unavailable.
            return if (isUpgradeAvailable(sessionManager, useCase)) {
                ProductUpgradeFactory(useCase, context.resources)
            } else {
                null
            }
        }

        fun isUpgradeAvailable(sessionManager: SessionContext, useCase: CreateOrderUseCase): Boolean {
            // A guest with no selected group perks gets false. A signed-in user passes this check
            // and still needs exactly one cash, credit card or Google Pay method.
            val rewardsEnabled = sessionManager.isGuest.not() || useCase.selectedGroupPerks.isNotEmpty()

            return rewardsEnabled && useCase.paymentMethod.isCashOrCardPayment()
        }
    }

    /**
     * Numbers of possible and selected product upgrades in an order.
     *
     * @param possibleCount: number of child products with a possible upgrade
     * @param selectedCount: how many of those upgrades are selected (<= possibleCount)
     */
    data class AnalyticsSelectionStatistics(
        val possibleCount: Int,
        val selectedCount: Int,
    ) : ClubCodeCounter {
        init {
            // Enforces that selectedCount never exceeds possibleCount; statisticsFor always
            // satisfies this, because a selected upgrade is also a possible one.
            Assert.check(possibleCount >= selectedCount)
        }

        /**
         * Reports selected upgrades as the first counter value and possible upgrades as the
         * second.
         */
        override fun getFirstValue(): Int = selectedCount
        override fun getSecondValue(): Int = possibleCount

        companion object StatisticsFactory {
            fun statisticsFor(order: Order): ClubCodeCounter? {
                // Includes meal-extension children, so their upgrades count toward the totals as
                // well.
                val children = order.products
                    .flatMap { orderProduct ->
                        orderProduct.items + orderProduct.mealExtension?.items.orEmpty()
                    }
                // Each child is checked twice. An order with no stored upgrades gives
                // possibleCount 0, so create returns null.
                return create(
                    children.count { it.findPossibleUpgrade() != null },
                    children.count { it.findPossibleUpgrade()?.isSelected == true },
                )
            }

            /** Returns null when no upgrade is possible. */
            fun create(possibleCount: Int, selectedCount: Int): AnalyticsSelectionStatistics? =
                if (possibleCount > 0) AnalyticsSelectionStatistics(possibleCount, selectedCount) else null
        }
    }
}
