/*
 * Builds the view model for one child product of a purchase, together with the rows shown under
 * it. The companion factories first create an instance for each child configuration and then call
 * buildItems on it. They do it in that order because the specifier and upgrade builders receive
 * the instance itself and read its availability text provider. Observable fields hold the display
 * name, whether the child is selectable and whether its specifiers are shown. Selection and
 * restriction checks use the product id and the child group index taken from the configuration.
 */
package fi.valrano.app.purchase.products

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.buildorder.AvailabilityTextFormatter
import fi.valrano.app.buildorder.ProductDescriptionFormatter
import fi.valrano.app.buildorder2.ConfigurableProduct
import fi.valrano.app.buildorder2.ProductSelectionViewModel
import fi.valrano.app.buildorder2.PurchaseItemType
import fi.valrano.app.buildorder2.PurchaseRestriction
import fi.valrano.app.buildorder2.PurchaseSelectable
import fi.valrano.app.buildorder2.PurchaseSubitem
import fi.valrano.app.buildorder2.effectiveName
import fi.valrano.app.buildorder2.effectiveProduct
import fi.valrano.app.purchase.products.configure.ProductExtraInfoArguments
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.concatLists

class ChildProductViewModel private constructor(
    private val configuration: ChildProductConfiguration,
    availabilityTextFormatter: AvailabilityTextFormatter,
    descriptionFormatter: ProductDescriptionFormatter?
) : PurchaseItem, PurchaseProductItem, PurchaseSelectable, ConfigurableProduct {
    override val type: PurchaseItemType = PurchaseItemType.CHILD_PRODUCT

    override val itemId: String = PurchaseItem.generateId()

    /**
     * The name is computed once, at construction. formatName reads only its argument, so it can
     * run here even though fields declared further down are not yet initialized.
     */
    override val name: ObservableField<String> = ObservableField(formatName(configuration))

    override fun getProductId(): ProductId = configuration.productId

    val childGroupNumber: Int = configuration.index

    val availabilityText =
        descriptionFormatter?.describeProduct(configuration)

    /**
     * Built from the configuration's state. Its text provider is reused by the specifier and
     * upgrade rows through availabilityProvider.
     */
    val availability = ProductSelectionViewModel(
        availabilityTextFormatter,
        configuration.state
    )

    private val isPreselected: Boolean = configuration.isMultiple

    private val availabilityProvider: AvailabilityTextFormatter
        get() = availability.textProvider

    /**
     * True when the child is required or when at least one group specifier is behind a menu; for
     * example, an optional child with no such specifier starts as false.
     */
    val selectable: ObservableBoolean = ObservableBoolean(
        configuration.isRequired || configuration.groupSpecifiers.any { specifier ->
            specifier.isBehindMenu
        }
    )

    // Recomputed whenever the selectable state changes
    val showSpecifiers: ObservableBoolean = object : ObservableBoolean(selectable) {
        // Specifiers are shown only when the item is selectable and the effective product has at
        // least one child.
        override fun get(): Boolean = selectable.get() && configuration.effectiveProduct.children.isEmpty().not()
    }

    val orderable: Boolean =
        configuration.isUpgradeable

    override fun contains(target: PurchaseRestriction) = target.supportsProduct(productId)

    /**
     * The cast is unchecked because of generic type erasure, so a non-String element fails only
     * where it is read, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override val infoTexts: List<String>
        get() = configuration.effectiveProduct.infoTexts as List<String>

    /**
     * A new argument object is built on every read, from the effective product's id, its info API
     * flag and its child id with info API.
     */
    override val extraInfo: ProductExtraInfoArguments
        get() = ProductExtraInfoArguments(
            configuration.effectiveProduct.productId,
            configuration.effectiveProduct.hasInfoApi(),
            configuration.effectiveProduct.childIdWithInfoApi
        )

    override fun toString() = "ChildProductViewModel(name=${name.get()})"

    override fun getSelection(): ProductTarget =
        ProductTarget(productId, childGroupNumber)

    /**
     * The configuration parameter shadows the field; the companion passes the same child
     * configuration it built this instance from. The result joins the mandatory specifier rows,
     * the optional specifier rows and the upgrade rows through concatLists.
     */
    fun buildItems(configuration: ChildProductConfiguration): List<PurchaseSubitem> =
       concatLists(
            MandatoryProductSpecifierItem.createItems(
                false,
                configuration,
                availabilityProvider
            ),
            OptionalProductSpecifierViewModel.create(
                this,
                configuration,
                availabilityProvider
            ),
            createUpgrade(this, configuration)
        )

    private fun formatName(configuration: ChildProductConfiguration): String {
        val name = configuration.effectiveName
        // The price is kept only when it is present and positive. A zero or absent base price
        // leaves the bare name, while a positive price gives the name, a space, and then the price
        // formatted by formatWithFlag(true).
        val price = configuration.basePrice2.orNull()?.takeIf { it.isPositive() }

        return if (price != null) {
            String.format("%s %s", name, price.formatWithFlag(true))
        } else {
            name
        }
    }

        companion object {
            /**
             * Each child configuration yields one PurchaseSubitem that pairs the new view model
             * with its built rows. An empty children list gives an empty result.
             */
            fun createFromConfiguration(
                configuration: ProductConfiguration,
                availabilityTextProvider: AvailabilityTextFormatter,
                descriptionFormatter: ProductDescriptionFormatter?
            ): List<PurchaseSubitem> =
                configuration.children.map { childConfig ->
                    val item = ChildProductViewModel(childConfig, availabilityTextProvider, descriptionFormatter)
                    PurchaseSubitem(item, item.buildItems(childConfig))
                }

            /**
             * Builds the same way as createFromConfiguration, but from a meal extension
             * configuration's children.
             */
            fun createFromTemplate(
                configuration: MealExtensionConfiguration,
                availabilityTextProvider: AvailabilityTextFormatter,
                descriptionFormatter: ProductDescriptionFormatter?
            ): List<PurchaseSubitem> =
                configuration.children.map { childConfig ->
                    val item = ChildProductViewModel(childConfig, availabilityTextProvider, descriptionFormatter)
                    PurchaseSubitem(item, item.buildItems(childConfig))
                }

            /**
             * Yields at most one row. It returns an empty list when canUpgrade() is false or
             * upgradeProductName is null; otherwise it returns one ProductUpgradeItem wrapped in a
             * PurchaseSubitem.
             */
            private fun createUpgrade(
                product: ChildProductViewModel,
                configuration: ChildProductConfiguration
            ): List<PurchaseSubitem> =
                configuration.takeIf { it.canUpgrade() }
                    ?.let { config ->
                        config.upgradeProductName?.let { name ->
                            val upgradePrice =
                                ProductSelectionViewModel(
                                    product.availability.textProvider
                                ).apply {
                                    // The upgrade gets its own selection view model, which shares
                                    // the product's text provider and is bound to the
                                    // configuration's upgrade price.
                                    bindOptional(
                                        config.upgradePrice
                                    )
                                }

                            // priceText falls back to an empty string when upgradeAmount is
                            // absent, and selected takes isUpgraded at build time.
                            ProductUpgradeItem(
                                selected = config.isUpgraded,
                                upgradeText = name,
                                priceText = config.upgradeAmount.orNull()
                                    ?.formatWithFlag(true) ?: "",
                                availability = upgradePrice
                            ).let { subItem ->
                                listOf(PurchaseSubitem(subItem))
                            }
                        }
                    }
                    .orEmpty()
        }
}
