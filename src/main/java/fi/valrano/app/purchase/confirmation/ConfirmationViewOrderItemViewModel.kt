/*
 * Builds the rows of a purchase confirmation list from order products, spice choices and bonus
 * perks, and folds identical product rows into one counted row. The companion's factories fill
 * every constructor field, and mergeOrderItems groups the results by MergeKey. priceText reads the
 * two observable price fields, so a binding refreshes when either one changes.
 */
package fi.valrano.app.purchase.confirmation

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.buildorder.ScreenState
import fi.valrano.app.buildorder.groupBy
import fi.valrano.app.buildorder2.multilineDescription
import fi.valrano.app.catalog.hasCouponData
import fi.valrano.app.catalog.paymentConstraintPrepaidOnly
import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import fi.valrano.app.util2.Assert
import org.parceler.Parcel
import java.math.BigDecimal

@Parcel
data class ConfirmationViewOrderItemViewModel
    constructor(val itemType: ConfirmationTypeProvider.ConfirmationType,
                val name: String,
                val count: Int,
                val description: String?,
                val price: ObservableField<MonetaryAmount>,
                /**
                 * Prices of the upgrades of this order item.
                 */
                val upgradePrices: ObservableField<OptionalMonetaryAmount>,
                val imageProductId: String?,
                val isCountVisible: Boolean,
                override val isCouponOverlayVisible: Boolean,
                override val isPrepaymentOverlayVisible: Boolean,
                val orderProductIds: List<OrderProduct.Id>,
                val productImageUrl: String?)
    : ScreenState, ConfirmationTypeProvider
{
    // Returns the row kind passed to the constructor.
    override fun getType(): ConfirmationTypeProvider.ConfirmationType = itemType

    // Two rows merge only when name, description and price amount all match. The price is read
    // once, when the key is built, so a later change to the price field does not regroup rows.
    data class MergeKey(val name: String, val description: String?, val price: BigDecimal?) {
        constructor(item: ConfirmationViewOrderItemViewModel) : this(item.name, item.description, item.price.get()?.amount)
    }

    companion object {
        fun createFromProduct(product: OrderProduct, currencyCode: String): ConfirmationViewOrderItemViewModel {
            val description = product.multilineDescription
            // A missing description is only reported. The row is still built with a null
            // description.
            if (description == null) {
                Assert.report("Description missing for $product")
            }

            val hasCouponData = product.hasCouponData()
            // Comparing with true treats a null constraint as not prepaid-only.
            val isPrepaidOnly = product.paymentConstraintPrepaidOnly == true
            // Upgrade prices start absent, so priceText shows only the product's total price until
            // upgradePrices is set.
            return ConfirmationViewOrderItemViewModel(
                ConfirmationTypeProvider.ConfirmationType.ORDER_PRODUCT,
                product.name,
                product.version,
                description,
                ObservableField(product.totalPrice.orZero()),
                ObservableField(AbsentMonetaryAmount.FACTORY.of(currencyCode)),
                product.label,
                true,
                hasCouponData,
                isPrepaidOnly,
                listOf(product.orderProductId),
                product.description)
        }

        /**
         * Spice rows are free, hide their count, show no overlays and carry no order product ids.
         */
        fun createSpices(name: String, description: String, currencyCode: String): ConfirmationViewOrderItemViewModel {
            return ConfirmationViewOrderItemViewModel(
                ConfirmationTypeProvider.ConfirmationType.SPICES,
                name,
                1,
                description,
                ObservableField(MonetaryAmount.zero(currencyCode)),
                ObservableField(AbsentMonetaryAmount.FACTORY.of(currencyCode)),
                null,
                false,
                false,
                false,
                emptyList<OrderProduct.Id>(),
                null)
        }

        /**
         * Perk rows are free like spice rows, but they show their count and take their image id
         * from the perk's product id.
         */
        fun createBonusPerk(perkSelection: BonusPerkSelection, description: String, currencyCode: String): ConfirmationViewOrderItemViewModel {
            return ConfirmationViewOrderItemViewModel(
                ConfirmationTypeProvider.ConfirmationType.BONUS_PERK,
                perkSelection.name,
                1,
                description,
                ObservableField(MonetaryAmount.zero(currencyCode)),
                ObservableField(AbsentMonetaryAmount.FACTORY.of(currencyCode)),
                perkSelection.productId.intraId,
                true,
                false,
                false,
                emptyList<OrderProduct.Id>(),
                perkSelection.description)
        }

        /**
         * The merged row's count is the group size, and each item's own count is ignored. For
         * example, three rows for the same item at 9.90 become one row with count 3 and three ids.
         * Each item needs at least one order product id, because first() throws on an empty list,
         * and spice or perk rows have none.
         */
        fun mergeOrderItems(viewModels: List<ConfirmationViewOrderItemViewModel>): List<ConfirmationViewOrderItemViewModel> =
            viewModels.groupBy({ MergeKey(this) }) { _, mergeData ->
                val first = mergeData.items.first() as ConfirmationViewOrderItemViewModel
                first.copy(
                    count = mergeData.items.count(),
                    orderProductIds = mergeData.items.map { (it as ConfirmationViewOrderItemViewModel).orderProductIds.first() }
                )
            }
    }

    // Passing price and upgradePrices as dependencies makes this field notify whenever either of
    // them changes. For example, a price of 10.00 with absent upgrades becomes 10.00 plus zero,
    // giving 10.00 formatted. A null price gives an empty string.
    val priceText: ObservableField<String> = object : ObservableField<String>(price, upgradePrices) {
        override fun get(): String {
            val sum = price.get()?.let { amount ->
                upgradePrices.get()?.let { amount + it.orZero() } ?: amount
            }
            return sum?.format() ?: ""
        }
    }

    // Because loading is declared in the body, it is left out of equals and copy, so a copied or
    // merged row starts with false.
    val loading: ObservableBoolean = ObservableBoolean(false)

    // Prints only the constructor fields, leaving out priceText and loading.
    override fun toString(): String {
        return "ConfirmationViewOrderItemViewModel(itemType=$itemType, name=$name, count=$count, description=$description, price=$price, upgradePrices=$upgradePrices, imageProductId=$imageProductId, isCountVisible=$isCountVisible, isCouponOverlayVisible=$isCouponOverlayVisible, isPrepaymentOverlayVisible=$isPrepaymentOverlayVisible, orderProductIds=$orderProductIds, productImageUrl=$productImageUrl)"
    }
}
