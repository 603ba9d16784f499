/*
 * Holds one specifier for the change-specifier screen: id, name and price facts are copied once
 * from the ProductSpecifier at construction, and the checked state lives in an ObservableBoolean
 * that isSelected reads and writes.
 */
package fi.valrano.app.purchase.products

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.buildorder.AvailabilityTextFormatter
import fi.valrano.app.buildorder2.ProductSelectionViewModel
import fi.valrano.app.domain.model.specifiers.ProductSpecifier
import java.math.BigDecimal
import java.util.UUID

/**
 * One choosable specifier on the change-specifier screen. The NameId fields (specifierId, name,
 * specifierType, specifierValue) are those the order's removed parts store for a specifier.
 */
class ProductSpecifierViewModel(
    specifier: ProductSpecifier,
    selected: Boolean,
    textProvider: AvailabilityTextFormatter
) {
    /**
     * A new random UUID per instance, so rebuilding the list gives every row a new itemId.
     */
    val itemId: String = UUID.randomUUID().toString()

    val specifierId: String = specifier.id

    val name: ObservableField<String> = ObservableField(specifier.name)

    /**
     * A Boolean, holding only whether hasPositivePrice was true at construction.
     */
    val specifierType: Boolean = specifier.hasPositivePrice()

    val specifierValue: BigDecimal? = specifier.price.amount

    val checked = ObservableBoolean(selected)

    var isSelected: Boolean
        get() = checked.get()
        set(value) = checked.set(value)

    /**
     * The specifier's availability, bound once from its status.
     */
    val status = ProductSelectionViewModel(textProvider).apply { bindOptional(specifier.status) }
}
