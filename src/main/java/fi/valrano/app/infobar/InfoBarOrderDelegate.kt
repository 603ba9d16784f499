package fi.valrano.app.infobar

import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import fi.valrano.app.purchase.spices.SelectedSpices

/**
 * Forwards each shown OrderSnapshot getter to infoBarOrder unchanged; a subclass overrides single
 * getters to alter what the info bar sees while the rest keep reading infoBarOrder.
 */
abstract class InfoBarOrderDelegate(val infoBarOrder: OrderSnapshot) : OrderSnapshot {

    override fun getTotalPrice(): OptionalMonetaryAmount {
        return infoBarOrder.getTotalPrice()
    }

    override fun hasBonusAmount(): Boolean {
        return infoBarOrder.hasBonusAmount()
    }

    override fun hasExternalBonus(): Boolean {
        return infoBarOrder.hasExternalBonus()
    }

    override fun getBonusPerkSelections(): List<BonusPerkSelection> {
        return infoBarOrder.getBonusPerkSelections()
    }

    override fun getProductCount(): Int {
        return infoBarOrder.getProductCount()
    }

    override fun getSpices(): SelectedSpices {
        return infoBarOrder.getSpices()
    }
}
