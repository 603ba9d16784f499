package fi.valrano.app.infobar

import fi.valrano.app.infobar.BonusAmountResolver.BonusAmountOrder

/**
 * Delegates the restaurant id, initialization and external benefit checks to a source [BonusAmountOrder].
 */
abstract class BonusAmountOrderDelegate(val bonusAmountRepositoryOrder: BonusAmountOrder) : BonusAmountOrder {

    /**
     * Subclasses supply getOrderRows, setBonusAmount and getCurrencyCode; these three checks
     * always come from the wrapped order.
     */
    override fun getRestaurantId(): Int? {
        return bonusAmountRepositoryOrder.getRestaurantId()
    }

    override fun isInitialized(): Boolean {
        return bonusAmountRepositoryOrder.isInitialized()
    }

    override fun hasExternalBenefits(): Boolean {
        return bonusAmountRepositoryOrder.hasExternalBenefits()
    }
}
