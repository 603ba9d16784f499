/*
 * Holds one display row of a purchase code order: name, optional description, count, formatted
 * price and bonus flag, parcelable through Parceler. Rows come from an order product, a coupon
 * configuration or zero-priced factories, go into a data binding through bind, and mergeViewModels
 * collapses them into one row per group.
 */
package fi.valrano.app.purchase.code

import androidx.databinding.ViewDataBinding
import fi.valrano.app.buildorder.groupBy
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.coupon.CouponConfiguration
import fi.valrano.app.domain.model.order.product.OrderProduct
import org.parceler.Parcel

@Parcel
data class PurchaseCodeOrderItemViewModel(
    val name: String,
    val description: String?,
    val count: Int,
    val totalPrice: String?,
    val isBonus: Boolean,
) {
    /**
     * The price is the product's formatted total price, or an empty string when it has none, and
     * the given count is kept.
     */
    constructor(product: OrderProduct, description: String, count: Int) : this(
        name = product.name,
        description = description,
        count = count,
        totalPrice = product.totalPrice.fold("", MonetaryAmount::format),
        isBonus = false,
    )

    /**
     * A coupon always counts as one, and with no configured price the price text is empty.
     */
    constructor(couponConfiguration: CouponConfiguration, description: String) : this(
        name = couponConfiguration.coupon.name,
        description = description,
        count = 1,
        totalPrice = couponConfiguration.price.orNull()?.format().orEmpty(),
        isBonus = false,
    )

    fun bind(binding: ViewDataBinding) {
        // 33 is the data binding variable id of this view model
        binding.setVariable(33, this)
    }

    companion object {
        /**
         * Prices the row at zero in the given currency and does not mark it as a bonus.
         */
        @JvmStatic
        fun fromName(name: String, description: String?, currencyCode: String) =
            PurchaseCodeOrderItemViewModel(
                name = name,
                description = description,
                count = 1,
                totalPrice = MonetaryAmount.zero(currencyCode).format(),
                isBonus = false,
            )

        /**
         * Same zero price as fromName, but takes the product's name and marks the row as a bonus.
         */
        @JvmStatic
        fun fromProduct(product: OrderProduct, description: String?, currencyCode: String) =
            PurchaseCodeOrderItemViewModel(
                name = product.name,
                description = description,
                count = 1,
                totalPrice = MonetaryAmount.zero(currencyCode).format(),
                isBonus = true,
            )

        /**
         * Each row is keyed by a copy of itself, which as a data class compares on all five
         * fields, count included, and each merged row takes its group's size as its count.
         */
        @JvmStatic
        fun mergeViewModels(purchaseModels: List<PurchaseCodeOrderItemViewModel>) =
            purchaseModels.groupBy(
                transformToKey = { copy() },
                transformToItem = { purchaseCodeOrderItemViewModel, mergeData ->
                    purchaseCodeOrderItemViewModel.copy(count = mergeData.items.size)
                }
            )
    }
}
