/*
 * Backs the purchase info bar's OrderSnapshot with a CreateOrderUseCase, reading every value live
 * from it on each access instead of keeping copies.
 */
package fi.valrano.app.order

import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.infobar.InfoBarProductItemViewModel
import fi.valrano.app.infobar.PurchaseInfoBarPresenter
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import fi.valrano.app.purchase.spices.SelectedSpices

class OrderSummaryProvider(private val useCase: CreateOrderUseCase) : PurchaseInfoBarPresenter.OrderSnapshot {
    override val bonusAmount: OptionalMonetaryAmount
        get() {
            // The order getter asserts an order exists; hasBonusAmount reports exactly that
            // condition, not whether a bonus was set.
            return useCase.order.bonus
        }

    override fun hasBonusAmount(): Boolean
    {
        return useCase.hasOrder()
    }

    override fun hasExternalBonus(): Boolean {
        return useCase.hasBonusPerkSelected
    }

    /**
     * Hands out the use case's own mutable list, so changes through it alter the selected perks.
     */
    override val bonusPerkSelections: ArrayList<BonusPerkSelection?>
        get() = useCase.selectedGroupPerks

    override val products: List<InfoBarProductItemViewModel>
        get() {
            return useCase.orderSummary?.productModels.orEmpty()
        }

    override val productCount: Int
        get() = useCase.productCount

    override val spices: SelectedSpices
        get() = useCase.selectedSpices

    override val totalPrice: OptionalMonetaryAmount
        get() = useCase.totalOrderPrice
}
