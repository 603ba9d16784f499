/*
 * Shows one mandatory specifier of a product configuration as a purchase-list row. The row holds
 * the specifier's display name, with its price added when positive, and an availability text bound
 * to the specifier's status when the row is created. createItems takes the configuration's active
 * specifiers, leaves out those behind a menu, and wraps each remaining one in a PurchaseSubitem.
 */
package fi.valrano.app.purchase.products

import androidx.databinding.ObservableField
import fi.valrano.app.buildorder.AvailabilityTextFormatter
import fi.valrano.app.buildorder2.ProductSelectionViewModel
import fi.valrano.app.buildorder2.PurchaseItemType
import fi.valrano.app.buildorder2.PurchaseSubitem
import fi.valrano.app.domain.model.specifiers.ProductSpecifier

class MandatoryProductSpecifierItem(val index: Int,
                                    productSpecifier: ProductSpecifier,
                                    val preselected: Boolean,
                                    availabilityTextProvider: AvailabilityTextFormatter) : PurchaseItem {

    override val type = PurchaseItemType.PRODUCT_SPECIFIER

    /**
     * Each instance gets a fresh id from PurchaseItem.generateId.
     */
    override val itemId = PurchaseItem.generateId()

    override val name: ObservableField<String> = ObservableField(formatName(productSpecifier))

    private val specifierId = productSpecifier.id

    private val availabilityText = ProductSelectionViewModel(availabilityTextProvider)

    init {
        // The status is bound once, in init. Later changes to the specifier are not re-read by
        // this item.
        availabilityText.bindOptional(productSpecifier.status)
    }

    /**
     * The specifier name, followed by its price when the specifier has one.
     */
    private fun formatName(productSpecifier: ProductSpecifier): String =
        if (productSpecifier.hasPositivePrice()) {
            // The name and the formatted price are joined by a single space.
            String.format("%s %s", productSpecifier.name, productSpecifier.price.formatWithFlag(true))
        } else {
            productSpecifier.name
        }

    override fun toString() = "MandatoryProductSpecifierItem(name=${name.get()}, specifierId='${specifierId}')"

    companion object {

        /**
         * filterNot runs before mapIndexed, so index counts only the kept specifiers. For
         * specifiers [A, B behind a menu, C], A gets index 0 and C gets index 1. Every item shares
         * the same preselected value.
         */
        fun createItems(preselected: Boolean, configuration: ProductConfiguration2, availabilityTextProvider: AvailabilityTextFormatter): List<PurchaseSubitem> {
            return configuration.activeSpecifiers
                .filterNot { it.isBehindMenu }
                .mapIndexed { index, specifier ->
                    MandatoryProductSpecifierItem(
                        index,
                        specifier,
                        preselected,
                        availabilityTextProvider
                    ).let { PurchaseSubitem(it) }
                }
        }
    }
}
