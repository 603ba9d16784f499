package fi.valrano.app.feature.gift_cards

import android.content.Context
import android.view.View
import fi.valrano.app.BR
import fi.valrano.app.R
import fi.valrano.app.util2.CurrencyFormatter.formatCurrencyDetailed
import org.parceler.Parcel
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A gift card option whose value is chosen in steps.
 *
 * The selectable values are [lowerBound], [lowerBound] + [step], [lowerBound] + [step] * 2, ...,
 * capped at [upperBound].
 *
 * @param id option identifier
 * @param lowerBound lower bound of gift card value
 * @param upperBound upper bound of gift card value
 * @param step price increase step
 * @param currencyCode currency code
 */
@Parcel
data class CustomGiftCardOptionModel(
    override val id: String,
    val lowerBound: BigDecimal,
    val upperBound: BigDecimal,
    val step: BigDecimal,
    override val currencyCode: String
) : AmountSliderModel() {

    override var selectedValueSlot: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.selectedValueSlot)
        }

    /**
     * Slot n maps to lowerBound + step * n, capped at upperBound. For example, bounds 10..23 with
     * step 5 give 10, 15, 20, 23.
     */
    override val value: BigDecimal get() =
        (lowerBound + step * selectedValueSlot.toBigDecimal()).min(upperBound)
    /**
     * CEILING makes the last, partial step reachable: (23 - 10) / 5 = 2.6 rounds to 3. A zero step
     * throws ArithmeticException, and so does a result outside the Int range.
     */
    override val max: Int get() =
        (upperBound - lowerBound).divide(step, 0, RoundingMode.CEILING).intValueExact()
    override val label: String get() = formatCurrencyDetailed(value, currencyCode)
    override val sliderVisibility: Int get() = if (isSelected) View.VISIBLE else View.GONE

    override fun formatValue(context: Context, isSelected: Boolean, selectedValue: BigDecimal): String {
        return if (isSelected) context.getString(R.string.buy_gift_card_option_title, formatCurrencyDetailed(selectedValue, currencyCode))
        else context.getString(R.string.buy_gift_card_option_title_select)
    }

    override fun onMinusClick(view: View) {
        // The amount is compared rather than the slot, so clicks at a bound send no callback.
        val currentValue = value
        selectedValueSlot = Math.max(selectedValueSlot - 1, 0)
        if (value != currentValue) listener?.onValueChanged(value)
    }

    override fun onPlusClick(view: View) {
        val currentValue = value
        selectedValueSlot = Math.min(selectedValueSlot + 1, max)
        if (value != currentValue) listener?.onValueChanged(value)
    }

    override fun setSelectedItem(item: AmountSliderModel) {
        if (item !is CustomGiftCardOptionModel) return

        item.isSelected = isSelected
        // Data class equality covers only constructor fields, not the slot or the selection flag.
        if (this == item) item.selectedValueSlot = selectedValueSlot
    }
}
