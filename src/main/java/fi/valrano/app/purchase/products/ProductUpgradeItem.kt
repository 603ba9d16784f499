/*
 * Holds one upgrade choice, made up of an observable label, a preformatted price string, a
 * selection view model for the price and a selection flag.
 */
package fi.valrano.app.purchase.products

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.buildorder2.ProductSelectionViewModel
import fi.valrano.app.buildorder2.PurchaseItemType

class ProductUpgradeItem(
    selected: Boolean,
    private val priceText: String,
    upgradeText: String,
    val availability: ProductSelectionViewModel
) : PurchaseItem {

    override val type: PurchaseItemType = PurchaseItemType.PRODUCT_UPGRADE

    val formattedPrice: String
        get() = priceText

    override val itemId: String = PurchaseItem.generateId()
    override val name: ObservableField<String> = ObservableField(upgradeText)

    /**
     * isSelected and getSelectedObservable share this one ObservableBoolean, so setting isSelected
     * notifies any binding on the observable.
     */
    private val selected: ObservableBoolean =
        ObservableBoolean(selected)

    var isSelected: Boolean
        get() = selected.get()
        set(value) {
            selected.set(value)
        }

    fun getSelectedObservable(): ObservableBoolean = selected

    override fun toString() = "ProductUpgradeItem(name=${name.get()}, isSelected=$isSelected)"
}
