/*
 * Presents one product specifier as a selectable purchase-list row with a display name, selection
 * state and availability view model. The Factory builds the rows for a configuration: it keeps the
 * available specifiers that are not behind a menu and numbers them in that filtered order. It
 * marks those already among the configuration's specifiers as selected and wraps each row in a
 * PurchaseSubitem.
 */
package fi.valrano.app.purchase.products

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.buildorder.AvailabilityTextFormatter
import fi.valrano.app.buildorder2.ProductSelectionViewModel
import fi.valrano.app.buildorder2.PurchaseItemType
import fi.valrano.app.buildorder2.PurchaseSubitem
import fi.valrano.app.domain.model.specifiers.ProductSpecifier

class OptionalProductSpecifierViewModel(
    productSpecifier: ProductSpecifier,
    private val index: Int,
    private val optional: Boolean,
    selected: Boolean,
    availabilityTextProvider: AvailabilityTextFormatter
) : PurchaseItem {
    override val type = PurchaseItemType.OPTIONAL_PRODUCT_SPECIFIER
    /**
     * PurchaseItem.generateId is called once for each instance, so rebuilding the rows through
     * create requests fresh ids.
     */
    override val itemId: String = PurchaseItem.generateId()

    override val name: ObservableField<String>
    private val productId: String

    private val availabilityField: ProductSelectionViewModel
    private val selectedField: ObservableBoolean

    /**
     * A positive price is appended after a space, formatted with formatWithFlag(true); otherwise
     * only the bare name is shown, so a zero price adds nothing.
     */
    fun formatName(specifier: ProductSpecifier): String {
        return if (specifier.hasPositivePrice()) {
            "%s %s".format(
                specifier.name, specifier.price.formatWithFlag(true)
            )
        } else {
            specifier.name
        }
    }

    /**
     * Assigns the vals declared above without initializers; the availability model is bound to the
     * specifier's availability here, at construction.
     */
    init {
        this.name = ObservableField(formatName(productSpecifier))
        this.productId = productSpecifier.id
        this.selectedField = ObservableBoolean(selected)
        this.availabilityField = ProductSelectionViewModel(availabilityTextProvider)
        this.availabilityField.bindOptional(productSpecifier.availability)
    }

    fun getAvailabilityField(): ProductSelectionViewModel {
        return availabilityField
    }

    fun getProductId(): String {
        return productId
    }

    fun getSelectedField(): ObservableBoolean {
        return selectedField
    }

    fun isOptional(): Boolean = optional

    /**
     * Setting the observable notifies views bound to selectedField.
     */
    fun setSelected(selected: Boolean) {
        selectedField.set(selected)
    }

    override fun toString(): String {
        return "OptionalProductSpecifierViewModel(index=$index, name=${name.get()})"
    }

    companion object Factory {
        fun create(
            parent: PurchaseItem,
            configuration: ProductConfiguration2,
            availabilityTextProvider: AvailabilityTextFormatter
        ): List<PurchaseSubitem> {
            val selectedSpecifiers = configuration.specifiers
            // optional is true only when the parent row is a ProductViewModel, and a row is
            // selected when configuration.specifiers contains an equal specifier.
            return configuration
                .availableSpecifiers
                .filter { !it.isBehindMenu }
                .mapIndexed { index, productSpecifier ->
                    OptionalProductSpecifierViewModel(
                        productSpecifier,
                        index,
                        parent is ProductViewModel,
                        selectedSpecifiers.contains(productSpecifier),
                        availabilityTextProvider
                    )
                }.map { PurchaseSubitem(it) }
        }
    }
}
