/*
 * Holds a product quantity stepper whose increment and decrement flags follow an observable count
 * kept inside a fixed range. It is offered only for available products that carry no coupon.
 */
package fi.valrano.app.purchase.products

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import fi.valrano.app.buildorder2.PurchaseItemType
import fi.valrano.app.buildorder2.PurchaseSubitem
import fi.valrano.app.util2.addCallbackAndNotify

class CountItemViewModel private constructor(
    count: Int,
    private val countRange: IntRange
) : PurchaseItem {
    override val type: PurchaseItemType = PurchaseItemType.PRODUCT_COUNT

    override val itemId: String = PurchaseItem.generateId()

    override val name: Nothing? = null

    val canIncrement: ObservableBoolean = ObservableBoolean(false)
    val canDecrement: ObservableBoolean = ObservableBoolean(false)
    val count = ObservableInt(count)

    /**
     * The callback derives both flags from the current count. For example, with range 1..10 and
     * count 1, canIncrement is true because 2 is in range, and canDecrement is false because 0 is
     * not.
     */
    init {
        this.count.addCallbackAndNotify(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val current = this@CountItemViewModel.count
                canIncrement.set(current.get() + 1 in countRange)
                canDecrement.set(current.get() - 1 in countRange)
            }
        })
    }

    companion object {
        /**
         * Gives an empty list unless the state is available-only and no coupon is attached.
         */
        fun createIfAvailable(configuration: ProductConfiguration): List<PurchaseSubitem> =
            if (configuration.state.isAvailableOnly && configuration.hasNoCoupon) {
                listOf(PurchaseSubitem(CountItemViewModel(configuration.count, configuration.countRange)))
            } else {
                emptyList()
            }
    }
}
