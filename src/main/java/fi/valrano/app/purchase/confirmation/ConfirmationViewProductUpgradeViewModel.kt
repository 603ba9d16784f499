/*
 * Holds one selectable product-upgrade row for the order confirmation list, pairing a data-binding
 * flag with the PossibleProductUpgrade whose selection it drives.
 */
package fi.valrano.app.purchase.confirmation

import androidx.databinding.ObservableBoolean
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.purchase.products.model.ProductId
import org.parceler.Parcel

@Parcel
class ConfirmationViewProductUpgradeViewModel(
    isSelected: Boolean,
    val name: String,
    val upgradeProduct: PossibleProductUpgrade,
    val orderProductIds: List<OrderProduct.Id>,
    val childProductId: ProductId,
) :
    ConfirmationTypeProvider {

    override fun getType(): ConfirmationTypeProvider.ConfirmationType = ConfirmationTypeProvider.ConfirmationType.UPGRADE

    val selected: ObservableBoolean = ObservableBoolean(isSelected)

    val isSelected: Boolean
        get() = selected.get()

    /**
     * Keeps the observable flag for the UI and the upgrade's own isSelected in step. Calling
     * selected.set directly would update only the UI flag.
     */
    fun setSelected(value: Boolean) {
        selected.set(value)
        upgradeProduct.isSelected = value
    }

    override fun toString(): String = "ConfirmationViewProductUpgradeItem(name=$name, isSelected=$isSelected)"
}
