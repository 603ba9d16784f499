/*
 * Row model for one product of a multi-product coupon. CouponViewModel creates these as its sub
 * items, one per configuration product, with its position as batchProductIndex. The row reads its
 * name, image, info texts and availability from the ProductConfiguration, and targets itself
 * through a CouponProductTarget of coupon limit, index and product id.
 */
package fi.valrano.app.purchase.products

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.availability3.Labeled
import fi.valrano.app.buildorder.AvailabilityTextFormatter
import fi.valrano.app.buildorder2.ConfigurableProduct
import fi.valrano.app.buildorder2.ProductSelectionViewModel
import fi.valrano.app.buildorder2.PurchaseItemType
import fi.valrano.app.buildorder2.PurchaseRestriction
import fi.valrano.app.buildorder2.PurchaseSelectable
import fi.valrano.app.buildorder2.PurchaseSubitem
import fi.valrano.app.purchase.products.configure.ProductExtraInfoArguments
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.concatLists

/**
 * One product of a multi-product coupon, at [batchProductIndex] among the coupon's products.
 */
class CouponProductViewModel(
    val configuration: ProductConfiguration,
    val batchProductIndex: Int,
    private val availabilityTextProvider: AvailabilityTextFormatter
) : PurchaseProductItem, PurchaseSelectable, ConfigurableProduct, SelectableItem {

    override val type = PurchaseItemType.COUPON_PRODUCT

    /**
     * A fresh id is drawn per instance, and CouponViewModel builds new instances on every subItems
     * read, so each read yields rows with newly generated ids.
     */
    override val itemId = PurchaseItem.generateId()

    override val name: ObservableField<String> = ObservableField(configuration.productName)

    override fun getProductId(): ProductId = configuration.productId

    val imageProvider: Labeled = configuration.configuration

    /**
     * Products of one coupon share the coupon's limit as their batch key.
     */
    val batchKey: String = "${configuration.coupon?.limit}"

    /**
     * Fixed products start selected.
     */
    override var isSelected: Boolean = configuration.isFixed

    /**
     * The product's own choices: mandatory specifiers, child products, then the meal extension.
     */
    override val subItems: List<PurchaseSubitem>
        get() = concatLists(
            MandatoryProductSpecifierItem.createItems(true, configuration, availabilityTextProvider),
            ChildProductViewModel.createFromConfiguration(configuration, availabilityTextProvider, null),
            MealExtensionViewModel.createItems(configuration, availabilityTextProvider, null)
        )

    /**
     * Set once from the configuration state, at construction.
     */
    val selectable = ObservableBoolean(configuration.state.isAvailableOnly)

    val availability = ProductSelectionViewModel(availabilityTextProvider, configuration.state)

    /**
     * Built anew on each read from the configuration's product.
     */
    override val extraInfo: ProductExtraInfoArguments
        get() = ProductExtraInfoArguments(
            productId,
            configuration.product.hasInfoApi(),
            configuration.product.childIdWithInfoApi
        )

    override val infoTexts: List<String>
        get() = configuration.product.infoTexts

    /**
     * Example: coupon limit 5 and the coupon's second product give CouponProductTarget(5, 1,
     * productId).
     */
    override fun getSelection(): CouponProductTarget =
        CouponProductTarget(configuration.coupon?.limit ?: 0, batchProductIndex, productId)

    override fun contains(target: PurchaseRestriction) = target.supportsConfiguration(configuration)

    override fun toString(): String = "CouponProductViewModel(batchProductIndex=$batchProductIndex, name=${name.get()})"
}
