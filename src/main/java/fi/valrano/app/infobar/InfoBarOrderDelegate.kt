/*
 * Forwards the total price, both bonus checks, the perk selections, the product count and the
 * spices to the wrapped infoBarOrder. The class is abstract, so a subclass only overrides the
 * members it needs to change.
 */
package fi.valrano.app.infobar

import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.infobar.PurchaseInfoBarPresenter.OrderSnapshot
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import fi.valrano.app.purchase.spices.SelectedSpices

abstract class InfoBarOrderDelegate(val infoBarOrder: OrderSnapshot) : OrderSnapshot {

    override val totalPrice: OptionalMonetaryAmount
        get() = infoBarOrder.totalPrice

    override fun hasBonusAmount(): Boolean {
        return infoBarOrder.hasBonusAmount()
    }

    override fun hasExternalBonus(): Boolean {
        return infoBarOrder.hasExternalBonus()
    }

    /**
     * The list type allows null entries, and they are passed on as they are.
     */
    override val bonusPerkSelections: List<BonusPerkSelection?>
        get() = infoBarOrder.bonusPerkSelections

    override val productCount: Int
        get() = infoBarOrder.productCount

    override val spices: SelectedSpices
        get() = infoBarOrder.spices
}
