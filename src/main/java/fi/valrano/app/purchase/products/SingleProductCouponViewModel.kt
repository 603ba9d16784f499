/*
 * View model for a coupon that grants exactly one product. It holds the current
 * ProductConfiguration and copies it into observable fields for binding. create checks that the
 * configuration has a group number, builds the model and runs applyConfiguration at once so the
 * fields are filled. Later changes arrive through isAvailable(operation), which applies the
 * operation and refreshes the fields, or through filterProducts and updateConfiguration, which
 * replace the configuration and refresh. Assertions in addProductId and addProductIds allow at
 * most one order product to be recorded. subItems builds specifier, child, meal extension and
 * alcohol notification rows, but only while the configuration is available.
 */
package fi.valrano.app.purchase.products

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.R
import fi.valrano.app.availability3.Labeled
import fi.valrano.app.bonus.CardRequirement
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
import fi.valrano.app.domain.model.CouponInformation
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.purchase.products.configure.ProductExtraInfoArguments
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.selection.ConfigurationOperation
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.concatLists

class SingleProductCouponViewModel(

    configuration: ProductConfiguration,

    /**
     * Information about the coupon.
     */
    private val couponInformation: CouponInformation,

    private val availabilityTextProvider: AvailabilityTextFormatter,
    private val restrictionTextProvider: ProductDescriptionFormatter?) : PurchaseItem, PurchaseProductItem, ScreenState, SelectableItem, ProductOrderItem, PurchaseSelectable, ItemFilterCallback, ConfigurableProduct {

    init {
        // Checks identity, not equality: the coupon passed in must be the very instance the
        // configuration refers to.
        Assert.check(configuration.couponInformation === couponInformation)
    }

    /**
     * The sequence number is read from the coupon's limit on every access.
     */
    val couponSequenceNumber: Int
        get() = couponInformation.limit

    override val type = PurchaseItemType.SINGLE_PRODUCT_COUPON

    override val itemId = PurchaseItem.generateId()

    override val name: ObservableField<String> = ObservableField(configuration.productName)

    /**
     * Product configuration to which this item is based on.
     */
    var configuration: ProductConfiguration = configuration
        private set

    override var isSelected: Boolean = false

    /**
     * Created order product IDs.
     */
    override val products: MutableList<OrderProduct.Id> = mutableListOf()

    /**
     * Orderable product id
     */
    override fun getProductId(): ProductId = configuration.productId

    /**
     * Captured from the first configuration only; updateConfiguration does not replace it.
     */
    val imageProvider: Labeled = configuration.configuration

    val productNote = ObservableField<String>()

    val availability = ProductSelectionViewModel(availabilityTextProvider)

    val infoText = ObservableField<String>()

    /**
     * True, if the product has items that user need to pick.
     */
    val hasSelectable = ObservableBoolean()

    /**
     * A text to notify the user about purchase restrictions.
     */
    val restrictionText = ObservableField<String>()

    /**
     * Flag to indicate if the related product is available.
     */
    val availableFlag = ObservableBoolean()
    val isAvailable: Boolean
        get() = availableFlag.get()

    /**
     * Flag to indicate if the related product is selected.
     */
    val selectedFlag = ObservableBoolean()

    val isProductSelected: Boolean
        get() = selectedFlag.get()

    val enabled: Boolean = true

    /**
     * Whether the coupon can only used with prepaid card.
     */
    val prepaidOnly = couponInformation.hasConstraint(CardRequirement.PREPAID_ONLY)

    /**
     * Created on the first read of binding from availability's value at that moment.
     * applyConfiguration does not set it afterwards.
     */
    private val unavailableFlag by lazy { ObservableBoolean(!availability.available.get()) }

    override val binding: ObservableBoolean
        get() = unavailableFlag

    override val infoTexts: List<String> get() = configuration.product.infoTexts

    /**
     * Built anew on each read from the current configuration's product, so it follows any
     * updateConfiguration.
     */
    override val extraInfo: ProductExtraInfoArguments get() {
        val externalProduct = configuration.product
        return ProductExtraInfoArguments(
            productId,
            externalProduct.hasInfoApi(),
            externalProduct.childIdWithInfoApi)
    }

    override fun addProductId(orderProductId: OrderProduct.Id) {
        // The assertion runs before ProductOrderItem's default, so a second id is reported before
        // it can be added.
        Assert.checkMessage(products.isEmpty(), "Class supports only coupons with a single product!")
        super<ProductOrderItem>.addProductId(orderProductId)
    }

    override fun contains(target: PurchaseRestriction) = target.supportsConfiguration(configuration)

    override fun isAvailable(operation: ConfigurationOperation): Boolean {
        // Only when the operation is accepted are the UI fields refreshed from the configuration.
        // A rejected operation leaves them unchanged.
        if (configuration.applyOperation(operation)) {
            return true.also { applyConfiguration(configuration) }
        }
        return false
    }

    override fun filterProducts(orderProductIds: List<OrderProduct.Id>, findOrderProduct: (OrderProduct.Id) -> OrderProduct?) {
        // Exactly one id is expected, and only the first is looked up. If the lookup fails, the
        // failure is reported and the method returns before any change. Otherwise a new
        // configuration is built from the current one and the found order product, and it replaces
        // the old one.
        Assert.check(orderProductIds.size == 1)
        orderProductIds.first().let { orderProductId ->
            (findOrderProduct(orderProductId) ?: run {
                Assert.report("No product found in order with id $orderProductId")
                return
            }).let { orderProduct ->
                ProductConfiguration(this.configuration, orderProduct, true, true)
            }
        }.also { updatedConfiguration ->
            updateConfiguration(updatedConfiguration)
        }
    }

    /**
     * The selection names the coupon by its sequence number together with this product's id.
     */
    override fun getSelection(): CouponProductTarget = CouponProductTarget(couponSequenceNumber, 0, productId)

    override val items: List<PurchaseSubitem> get() = buildItemList()

    fun extraItems(): List<PurchaseSubitem> = emptyList()

    /**
     * Rows come in this order: specifiers (preselected), child products, meal extensions, then the
     * alcohol notification. An unavailable configuration yields no rows.
     */
    override val subItems: List<PurchaseSubitem> get() =
        if (configuration.unavailabilityReason.isAvailable) {
            concatLists(
                MandatoryProductSpecifierItem.createItems(true, configuration, availabilityTextProvider),
                ChildProductViewModel.createFromConfiguration(configuration, availabilityTextProvider, restrictionTextProvider),
                MealExtensionViewModel.createItems(configuration, availabilityTextProvider, restrictionTextProvider),
                buildItemList())
        }
        else emptyList()

    private fun buildItemList(): List<PurchaseSubitem> {
        val item = AlcoholNotificationItem.fromProductConfiguration(configuration)
        // The alcohol notification row is present only when the configuration yields one and the
        // product is selected. Otherwise the list is empty.
        val list = item?.let { if (isProductSelected) listOf(PurchaseSubitem(it)) else null }
        return list ?: emptyList<PurchaseSubitem>()
    }

    override fun addProductIds(orderProductIds: List<OrderProduct.Id>) {
        // Recording ids is allowed only when none exist yet and exactly one id is given.
        Assert.checkMessage(products.isEmpty() && orderProductIds.size == 1, "Class supports only coupons with a single product!")
        super<ProductOrderItem>.addProductIds(orderProductIds)
    }

    private fun applyConfiguration(d: ProductConfiguration) {
        // The selected flag follows whether the configuration is fixed.
        setProductSelected(d.isFixed)
        restrictionTextProvider?.let { infoText.set(it.describeOrderItem(d)) }
        availability.bind(d.state)
        hasSelectable.set(d.isRequired || d.groupSpecifiers.any { it.isBehindMenu })
        // Restriction text is set only for prepaid-only coupons. It stays null when no restriction
        // provider was given.
        restrictionText.set(if (couponInformation.hasConstraint(CardRequirement.PREPAID_ONLY)) restrictionTextProvider?.getString(R.string.purchase_buildorder_itemRestriction_preorder) else null)
        productNote.set(d.totalAmount.format())
        // This must come after availability.bind so the copied flag reflects the new state.
        availableFlag.set(availability.available.get())
    }

    fun updateConfiguration(configuration: ProductConfiguration) {
        // The field is assigned before the refresh, so getters such as subItems and extraInfo read
        // the new configuration.
        this.configuration = configuration
        applyConfiguration(configuration)
    }

    fun setProductSelected(value: Boolean) {
        selectedFlag.set(value)
    }

    override fun toString(): String {
        return "SingleProductCouponViewModel(couponSequenceNumber=$couponSequenceNumber, name=${this.name.get()}, isSelected=${this.isProductSelected})"
    }

    companion object {

        fun create(configuration: ProductConfiguration,
                   couponInformation: CouponInformation,
                   availabilityTextProvider: AvailabilityTextFormatter,
                   restrictionTextProvider: ProductDescriptionFormatter?): SingleProductCouponViewModel {
            // The configuration must carry a group number.
            Assert.check(configuration.groupNumber != null)
            return SingleProductCouponViewModel(
                configuration = configuration,
                couponInformation = couponInformation,
                availabilityTextProvider = availabilityTextProvider,
                restrictionTextProvider = restrictionTextProvider
            ).apply {
                // The constructor does not fill the observable fields, so this first
                // applyConfiguration populates them.
                applyConfiguration(this.configuration)
            }
        }
    }

}
