package fi.valrano.app.infobar

import androidx.databinding.ObservableBoolean
import fi.valrano.app.buildorder.ScreenState
import fi.valrano.app.buildorder.groupBy
import fi.valrano.app.buildorder2.multilineDescription
import fi.valrano.app.catalog.paymentConstraintPrepaidOnly
import fi.valrano.app.catalog.hasCouponData
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.products.ProductImageData
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.CurrencyFormatter
import java.math.BigDecimal

data class InfoBarProductItemViewModel(
    /**
     * The type of the item. Used for selecting behavior in the info bar.
     */
    val itemType: ItemType,

    /**
     * Order product's id. For grouped products the id of the first product in the group.
     *
     */
    val orderProductId: OrderProduct.Id?,

    /**
     * Product name
     */
    val name: String,

    /**
     * The number of instances in the row; for grouped products the size of the group.
     */
    val count: Int,

    /**
     * Detailed textual description of the items content. May contain multiple lines.
     */
    val description: String?,

    /**
     * Formatted unit price.
     */
    val unitPrice: String?,

    /**
     * Visibility for the alcohol overlay.
     */
    val containsAlcohol: Boolean,

    /**
     * Visibility for the count container – prefix for product title.
     */
    val isCountVisible: Boolean,

    /**
     * Visibility for the "Coupon" overlay
     */
    override val isCouponOverlayVisible: Boolean,

    /**
     * Visibility for the "Pre-paid only" overlay
     */
    override val isPrepaymentOverlayVisible: Boolean,

    /**
     * Provider for product image
     */
    val productImageProvider: ProductImageData,
) : ScreenState {

    /**
     * Used for selection handling in the info bar only.
     */
    override val selectedState = ObservableBoolean(false)

    /**
     * The type of the item. Used for selecting behavior in the info bar.
     */
    enum class ItemType {
        // The ordinals double as view types in InfoBarAdapter, so reordering or inserting
        // constants renumbers the view types.
        ORDER_PRODUCT, BONUS_PERK, SPICE
    }

    companion object {

        fun fromOrderProduct(product: OrderProduct): InfoBarProductItemViewModel {
            val orderProductId = product.orderProductId
            val description = product.multilineDescription
            // A missing description is reported, not fatal; the row is still built with a null
            // description.
            if (description == null) {
                Assert.report("Description missing for $product")
            }
            val hasCoupon = product.hasCouponData()
            // A null prepaid constraint counts as not prepaid-only.
            val isPrepaidOnly = product.paymentConstraintPrepaidOnly ?: false
            // An absent total price becomes an empty string, never null.
            val unitPrice = product.totalPrice.fold("", MonetaryAmount::format)

            return InfoBarProductItemViewModel(
                itemType = ItemType.ORDER_PRODUCT,
                orderProductId = orderProductId,
                name = product.name,
                count = 1,
                description = description,
                unitPrice = unitPrice,
                containsAlcohol = product.hasSelectedChild(),
                isCountVisible = true,
                isCouponOverlayVisible = hasCoupon,
                isPrepaymentOverlayVisible = isPrepaidOnly,
                productImageProvider = ProductImageData.fromProvider(product)
            )
        }

        fun fromBonusPerk(
            perkSelection: BonusPerkSelection,
            description: String?,
            currencyCode: String
        ): InfoBarProductItemViewModel {
            // A perk has no price of its own, so zero is formatted in the given currency to fill
            // the price column like paid rows.
            val zeroFormatted = CurrencyFormatter.formatCurrencyDetailed(BigDecimal.ZERO, currencyCode)
            return InfoBarProductItemViewModel(
                itemType = ItemType.BONUS_PERK,
                orderProductId = null,
                name = perkSelection.name,
                count = 1,
                description = description,
                unitPrice = zeroFormatted,
                containsAlcohol = false,
                isCountVisible = true,
                isCouponOverlayVisible = false,
                isPrepaymentOverlayVisible = false,
                productImageProvider = ProductImageData.fromProvider(perkSelection)
            )
        }

        /**
         * Spices show no count prefix, a zero price and an image provider with no image data.
         */
        fun fromSpice(name: String, description: String, currencyCode: String): InfoBarProductItemViewModel {
            val zeroFormatted = CurrencyFormatter.formatCurrencyDetailed(BigDecimal.ZERO, currencyCode)
            return InfoBarProductItemViewModel(
                itemType = ItemType.SPICE,
                orderProductId = null,
                name = name,
                count = 1,
                description = description,
                unitPrice = zeroFormatted,
                containsAlcohol = false,
                isCountVisible = false,
                isCouponOverlayVisible = false,
                isPrepaymentOverlayVisible = false,
                productImageProvider = ProductImageData(null, "")
            )
        }

        /**
         * Decide which products to group on the InfoBar and which to show separately. Creates a copy to render.
         */
        fun mergeRows(viewModels: List<InfoBarProductItemViewModel>): List<InfoBarProductItemViewModel> {
            // Rows equal in every constructor field but orderProductId collapse into one: the key
            // copy clears the id, and each group keeps its first item's id with count set to the
            // group size. E.g. three identical rows with ids 4, 7 and 9 become one row with id 4
            // and count 3. Count, price, description and overlays are part of the key, so any
            // difference there keeps rows apart; selectedState is not.
            return viewModels.groupBy(
                transformToKey = { copy(orderProductId = null) },
                transformToItem = { it, mergeData -> it.copy(
                    orderProductId = (mergeData.items.first() as InfoBarProductItemViewModel).orderProductId,
                    count = mergeData.items.size
                ) }
            )
        }
    }
}
