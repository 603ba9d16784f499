/*
 * List item of type CHILD_PRODUCT for one child product: it copies id, name and image source from
 * a ChildProductConfiguration, and keeps its selection in an ObservableBoolean behind isSelected.
 */
package fi.valrano.app.purchase.products

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.availability3.Labeled
import fi.valrano.app.buildorder.AvailabilityTextFormatter
import fi.valrano.app.buildorder2.ProductSelectionViewModel
import fi.valrano.app.buildorder2.PurchaseItemType
import fi.valrano.app.purchase.products.model.ProductId

/**
 * One choosable child product of a group on the change-child screen.
 */
class SelectableChildProductViewModel(
    configuration: ChildProductConfiguration,
    textProvider: AvailabilityTextFormatter
) : PurchaseItem {
    override val type = PurchaseItemType.CHILD_PRODUCT

    override val itemId: String = PurchaseItem.generateId()

    override val name: ObservableField<String> = ObservableField(configuration.productName)

    val productId: ProductId = configuration.productId

    val imageProvider: Labeled = configuration.configuration

    /**
     * Starts with no value, and this class never sets it.
     */
    val subtitle = ObservableField<String>()

    /**
     * The child's availability, bound from its configuration's state.
     */
    val availability = ProductSelectionViewModel(textProvider, configuration.state)

    /**
     * Starts false, so every child is unselected until a caller sets isSelected, whose reads and
     * writes go straight through this field.
     */
    val selectedState = ObservableBoolean()

    var isSelected: Boolean
        get() = selectedState.get()
        set(value) = selectedState.set(value)
}
