/*
 * Wraps a product configuration as a purchase-list item whose observable fields feed data binding
 * in a product selection flow. Every change of configuration, whether through the property setter,
 * filterProducts or an operation accepted by isAvailable, runs refresh, which recomputes
 * selection, price texts, availability and the specifier flag. subItems builds the child rows for
 * specifiers, child products, meal extensions, count, copies and an alcohol notice from the
 * current configuration, and returns none while it is unavailable. Instances come only from the
 * Factory companion, and copyOf reuses another item's formatters.
 */
package fi.valrano.app.purchase.products

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.availability3.Labeled
import fi.valrano.app.buildorder.AvailabilityTextFormatter
import fi.valrano.app.buildorder.ProductDescriptionFormatter
import fi.valrano.app.buildorder.ScreenState
import fi.valrano.app.buildorder2.ConfigurableProduct
import fi.valrano.app.buildorder2.ItemFilterCallback
import fi.valrano.app.buildorder2.ProductSelectionViewModel
import fi.valrano.app.buildorder2.PurchaseItemType
import fi.valrano.app.buildorder2.PurchaseRestriction
import fi.valrano.app.buildorder2.PurchaseSelectable
import fi.valrano.app.buildorder2.PurchaseSubitem
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.purchase.products.configure.ProductExtraInfoArguments
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.selection.ConfigurationOperation
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.concatLists

class ProductViewModel private constructor(
    initialConfiguration: ProductConfiguration,
    availabilityTextProvider: AvailabilityTextFormatter,
    private val availabilityInfo: ProductDescriptionFormatter?,
) :
    PurchaseItem,
    PurchaseProductItem,
    ScreenState,
    SelectableItem,
    ProductOrderItem,
    ItemFilterCallback,
    PurchaseSelectable,
    ConfigurableProduct
{
    override val type = PurchaseItemType.PRODUCT

    override val itemId: String = PurchaseItem.generateId()
    override var isSelected: Boolean = false
    private var modified: Boolean = false
    private var pending: Boolean = false

    override val name = ObservableField(initialConfiguration.productName)
    override fun getProductId(): ProductId = configuration.getProductId()
    val price = ObservableField<String>()
    val multiple = initialConfiguration.isMultiple

    val selected = ObservableBoolean()
    val available = ObservableBoolean()

    val description = ObservableField<String>()
    val priceText = ObservableField<String>()
    val availabilityModel = ProductSelectionViewModel(availabilityTextProvider)
    val hasSelectableSpecifiers = ObservableBoolean()

    // Recomputed on every get from both observables and the order-product list. Binding
    // notifications come only from changes to selected or hasSelectableSpecifiers, not from
    // changes to the list.
    val canConfirm: ObservableBoolean = object : ObservableBoolean(selected, hasSelectableSpecifiers) {
        override fun get(): Boolean {
            return selected.get() && hasSelectableSpecifiers.get() && products.isNotEmpty()
        }
    }

    // Assigning a new configuration always triggers refresh, so the observables never lag behind
    // the stored configuration.
    var configuration: ProductConfiguration = initialConfiguration
        set(configuration) {
            field = configuration
            refresh()
        }

    // This one list instance is exposed as both products and productOrderProducts, so a mutation
    // made through either is visible through the other.
    val orderProducts: MutableList<OrderProduct.Id> = mutableListOf()

    override val products: MutableList<OrderProduct.Id>
        get() = orderProducts

    override val infoTexts: List<String>
        get() = configuration.product.infoTexts

    fun isSelected2(): Boolean = selected.get()
    // refresh resets selected to configuration.isFixed, so a value set here lasts only until the
    // next configuration change.
    fun setSelected2(value: Boolean) = selected.set(value)

    fun isAvailable(): Boolean = available.get()

    override val extraInfo: ProductExtraInfoArguments
        get() = ProductExtraInfoArguments(productId, configuration.product.hasInfoApi(), configuration.product.childIdWithInfoApi)

    // Returns whether the configuration accepted the operation. applyOperation changes the
    // configuration in place and does not go through the setter, so refresh is called explicitly.
    // A rejected operation leaves the observables as they were.
    override fun isAvailable(operation: ConfigurationOperation): Boolean {
        return if (configuration.applyOperation(operation)) {
            refresh()
            true
        } else {
            false
        }
    }

    // This block must stay below every property that refresh reads, from selected through
    // configuration. If it ran earlier, refresh would touch fields that are not yet initialized.
    init {
        refresh()
    }

    override val isReady: Boolean
        get() = modified

    // The order of concatenation is the display order: mandatory specifiers, optional specifiers,
    // child products, meal extensions, count, copies, then the alcohol notice.
    override val subItems: List<PurchaseSubitem>
        get() = if (configuration.unavailabilityReason.isAvailable) {
            concatLists(
                MandatoryProductSpecifierItem.createItems(
                    true,
                    configuration,
                    availabilityProvider,
                ),
                OptionalProductSpecifierViewModel.create(
                    this,
                    configuration,
                    availabilityProvider,
                ),
                ChildProductViewModel.createFromConfiguration(
                    configuration,
                    availabilityProvider,
                    availabilityInfo,
                ),
                MealExtensionViewModel.createItems(
                    configuration,
                    availabilityProvider,
                    availabilityInfo
                ),
                CountItemViewModel.createIfAvailable(configuration),
                ProductCopyViewModel.createItems(configuration),
                createItemList()
            )
        } else {
            emptyList()
        }

    override val items: List<PurchaseSubitem>
        get() = createItemList()

    override fun getSelection(): ProductTarget =
        ProductTarget(productId)

    override fun contains(target: PurchaseRestriction): Boolean =
        target.supportsConfiguration(configuration)

    val productOrderProducts: List<OrderProduct.Id>
        get() = orderProducts

    override fun isEmpty(): Boolean = pending

    override fun filterProducts(
        orderProductIds: List<OrderProduct.Id>,
        findOrderProduct: (OrderProduct.Id) -> OrderProduct?
    ) {
        // Every copy is rebuilt from one product. For example, with a count of 2 and ids [a, b],
        // only a is looked up, and the new configuration must still report a count of 2.
        Assert.checkMessage(orderProductIds.size == configuration.count, "All copies must be re-configured together!")
        val firstId = orderProductIds.first()
        val oldConfiguration = configuration
        val newProduct = findOrderProduct(firstId)

        // When no product is found, the configuration is not reassigned, so refresh does not run.
        if (newProduct == null) {
            Assert.fail("No product found in order with id $firstId")
        } else {
            // Assigning through the setter runs refresh with the merged configuration.
            configuration =
                ProductConfiguration(
                    oldConfiguration,
                    newProduct,
                    true,
                    true,
                )

            Assert.check(orderProductIds.size == configuration.count)
        }
    }

    override fun toString(): String = "ProductViewModel(name=${name.get()}, isSelected=${isSelected2()})"

    private fun refresh() {
        selected.set(configuration.isFixed)
        // With no description formatter, price is never written here and keeps its earlier value,
        // which is null when the item is first created.
        availabilityInfo?.let {
            price.set(
                it.describeOrderItemWithTime(
                    configuration,
                    configuration.product.saleStartTime,
                    configuration.product.saleEndTime,
                )
            )
        }
        // Binding must happen before available is copied from availabilityModel, otherwise
        // available would reflect the previous state.
        availabilityModel.bind(configuration.getState())
        hasSelectableSpecifiers.set(
            configuration.isRequired ||
                configuration.groupSpecifiers.any {
                    it.isBehindMenu()
                }
        )

        description.set(
            configuration.totalAmount.format()
        )
        // Only a positive total is shown. A zero or missing total sets the text to null.
        priceText.set(
            configuration.totalPriceWithCount.orNull()?.takeIf { it.isPositive() }?.format()
        )
        available.set(availabilityModel.available.get())
    }

    // The notice appears only while selected is true and the configuration yields one. Otherwise
    // the list is empty.
    private fun createItemList(): List<PurchaseSubitem> {
        return AlcoholNotificationItem
            .fromProductConfiguration(configuration)
            ?.takeIf { isSelected2() }
            ?.let { listOf(PurchaseSubitem(it)) } ?: emptyList()
    }

    val productImageProvider: Labeled
        get() = configuration.configuration

    private val availabilityProvider: AvailabilityTextFormatter
        get() = availabilityModel.textProvider

    // Built on first read of binding, as the negation of availability at that moment. Later
    // refresh calls do not update it.
    private val lazyPriceState by lazy {
        ObservableBoolean(!availabilityModel.available.get())
    }
    override val binding get() = lazyPriceState

    companion object Factory {
        fun create(
            configuration: ProductConfiguration,
            availabilityTextProvider: AvailabilityTextFormatter,
            availabilityInfo: ProductDescriptionFormatter?,
        ): ProductViewModel =
            ProductViewModel(
                configuration,
                availabilityTextProvider,
                availabilityInfo
            )

        /**
         * The new item takes its availability text provider from the source's availabilityModel
         * and shares the source's description formatter. Only the configuration differs.
         */
        fun copyOf(configuration: ProductConfiguration, sourceItem: ProductViewModel): ProductViewModel =
            create(
                configuration = configuration,
                availabilityTextProvider = sourceItem.availabilityProvider,
                availabilityInfo = sourceItem.availabilityInfo
            )
    }
}
