/*
 * Presents one product line of a favourite order as a selectable list item, built from a single
 * ProductConfiguration. The parent FavouriteOrderViewModel creates it through Factory.create while
 * collecting its items and expands it with getSubItemsFor. That call reads the parent's current
 * configuration at configurationIndex, not the configuration captured here, so the expanded
 * children follow later replacements in the parent. Selection is stored in busy. getSelection and
 * contains tie the item to its productIndex, so a restriction matches only this position in the
 * order.
 */
package fi.valrano.app.purchase.products

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.buildorder.AvailabilityTextFormatter
import fi.valrano.app.buildorder.ProductDescriptionFormatter
import fi.valrano.app.buildorder.ScreenState
import fi.valrano.app.buildorder2.ConfigurableProduct
import fi.valrano.app.buildorder2.ProductSelectionViewModel
import fi.valrano.app.buildorder2.PurchaseItemType
import fi.valrano.app.buildorder2.PurchaseRestriction
import fi.valrano.app.buildorder2.PurchaseSelectable
import fi.valrano.app.buildorder2.PurchaseSubitem
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.purchase.products.configure.ProductExtraInfoArguments
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.concatLists

class FavouriteOrderProductViewModel(
    private val productIndex: Int,
    private val configurationIndex: Int,
    val orderProductId: OrderProduct.Id,
    private val productConfiguration: ProductConfiguration,
    availabilityProvider: AvailabilityTextFormatter,
    private val textProvider: ProductDescriptionFormatter?
) : PurchaseItem, PurchaseProductItem, ScreenState, SelectableItem, PurchaseSelectable, ConfigurableProduct {

    init {
        // Only a count of exactly one passes; a line with count 2 must already be split into
        // separate items before it reaches this constructor.
        Assert.checkMessage(productConfiguration.count == 1, "Each item must represent single product only")
    }

    override val type = PurchaseItemType.FAVOURITE_ORDER_PRODUCT
    /**
     * The id is requested from generateId for each instance rather than derived from
     * orderProductId.
     */
    override val itemId = PurchaseItem.generateId()

    override val name = ObservableField(productConfiguration.productName)
    val productName: String = productConfiguration.productName
    override fun getProductId(): ProductId = productConfiguration.productId
    /**
     * Null unless the amount is positive, so a zero-priced product shows no price text.
     */
    val priceText = productConfiguration.priceAmount.takeIf { it.isPositive() }?.format()
    val availabilityText = textProvider?.describeOrderItem(productConfiguration)
    val availabilityState = ProductSelectionViewModel(availabilityProvider)
    /**
     * Required configurations are always selectable. Optional ones are selectable only when some
     * group specifier is behind a menu; with no specifiers, any() is false and the item is not
     * selectable.
     */
    val selectable =
        ObservableBoolean(
            if (!productConfiguration.isRequired) productConfiguration.groupSpecifiers.any { it.isBehindMenu } else true
        )
    /**
     * Passing selectable as a dependency forwards its change notifications. The overridden get is
     * true only while selectable is true and the product has children.
     */
    val hasSelectableSpecifiers = object : ObservableBoolean(selectable) {
        override fun get() = selectable.get() && !productConfiguration.product.children.isEmpty()
    }

    var isFirst: Boolean = false

    /**
     * This is a snapshot of availability taken on first access; later changes to
     * availabilityState.available are not reflected.
     */
    private val notAvailableState by lazy { ObservableBoolean(!availabilityState.available.get()) }
    val busy = ObservableBoolean()
    /**
     * Computed once from the constructor's configuration. Property initializers run in declaration
     * order, so availabilityState above must already exist because createSubItems reads it.
     */
    val hasFollowUps = createSubItems(productConfiguration).isNotEmpty()
    var reordering = false
    var reconfiguring = false

    /**
     * Selection is stored in busy, so binding to busy and setting isSelected have the same effect.
     */
    override var isSelected: Boolean
        get() = busy.get()
        set(value) {
            busy.set(value)
        }

    val notAvailable: ObservableBoolean
        get() = notAvailableState

    val imageProvider
        get() = productConfiguration.configuration

    override val infoTexts: List<String>
        get() = productConfiguration.product.infoTexts

    override val extraInfo: ProductExtraInfoArguments
        get() = ProductExtraInfoArguments(
            productId, productConfiguration.product.hasInfoApi(),
            productConfiguration.product.childIdWithInfoApi
        )

    override fun getSelection(): FavouriteOrderProductTarget =
        FavouriteOrderProductTarget(productIndex, productId)

    /**
     * Reading this property always throws; children are obtained only through getSubItemsFor with
     * the parent item.
     */
    override val subItems: List<PurchaseSubitem>
        get() = throw UnsupportedOperationException()

    /**
     * A restriction matches only when it is a FavouriteOrderProductTarget that accepts this
     * product id and names the same productIndex.
     */
    override fun contains(target: PurchaseRestriction): Boolean {
        return target is FavouriteOrderProductTarget && target.supportsProduct(productId) &&
                target.productIndex == productIndex
    }

    /**
     * configurationIndex can differ from productIndex because the parent skips unavailable
     * configurations. Any parent other than FavouriteOrderViewModel yields an empty list.
     */
    override fun getSubItemsFor(orderableItem: ProductOrderItem): List<PurchaseSubitem> {
        return (orderableItem as? FavouriteOrderViewModel)?.let {
            createSubItems(it.configuration.products[configurationIndex])
        } ?: emptyList()
    }

    /**
     * Children are concatenated in a fixed order: mandatory specifiers, then child products, then
     * meal extensions. All three use the text provider of availabilityState.
     */
    fun createSubItems(d: ProductConfiguration): List<PurchaseSubitem> {
        return concatLists(
            MandatoryProductSpecifierItem.createItems(
                true,
                d,
                availabilityTextProvider()
            ),
            ChildProductViewModel.createFromConfiguration(
                d,
                availabilityTextProvider(),
                textProvider
            ),
            MealExtensionViewModel.createItems(
                d, availabilityTextProvider(),
                textProvider
            )
        )
    }

    private fun availabilityTextProvider() = availabilityState.textProvider


    companion object Factory {
        /**
         * isFirst is not a constructor parameter, so it is assigned right after construction.
         */
        fun create(
            productConfiguration: ProductConfiguration,
            productIndex: Int,
            configurationIndex: Int,
            orderProductId: OrderProduct.Id,
            availabilityTextProvider: AvailabilityTextFormatter,
            textProvider: ProductDescriptionFormatter?,
            isFirst: Boolean
        ): FavouriteOrderProductViewModel {
            return FavouriteOrderProductViewModel(
                productIndex,
                configurationIndex,
                orderProductId,
                productConfiguration,
                availabilityTextProvider,
                textProvider
            ).also {
                it.isFirst = isFirst
            }
        }
    }

    override fun toString(): String {
        return "FavouriteOrderProductViewModel(productIndex=$productIndex, name=${name.get()})"
    }
}
