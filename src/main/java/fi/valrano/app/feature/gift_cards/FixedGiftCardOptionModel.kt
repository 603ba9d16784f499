package fi.valrano.app.feature.gift_cards

import android.content.Context
import android.view.View
import fi.valrano.app.R
import fi.valrano.app.util2.CurrencyFormatter.formatCurrencyDetailed
import org.parceler.Parcel
import java.math.BigDecimal

/**
 * A gift card option with a single fixed [sum].
 *
 * @param id option identifier.
 * @param sum amount of the predefined sum.
 * @param currencyCode currency code.
 */

@Parcel
data class FixedGiftCardOptionModel(
    override val id: String,
    val sum: BigDecimal,
    override val currencyCode: String,
) : AmountSliderModel() {

    override var selectedValueSlot: Int = 0

    /**
     * This is fixed at construction, so it never depends on selectedValueSlot.
     */
    override val value: BigDecimal = sum
    /**
     * There is a single slot, which is why the slider stays hidden and plus/minus do nothing.
     */
    override val max: Int get() = 0
    override val label: String get() = formatCurrencyDetailed(sum, currencyCode)
    override val sliderVisibility: Int get() = View.GONE

    /**
     * The title always shows sum and ignores isSelected and selectedValue.
     */
    override fun formatValue(context: Context, isSelected: Boolean, selectedValue: BigDecimal): String =
        context.getString(R.string.buy_gift_card_option_title, formatCurrencyDetailed(sum, currencyCode))

    override fun onMinusClick(view: View) { /*do nothing, we only display one amount*/ }

    override fun onPlusClick(view: View) { /*do nothing, we only display one amount*/ }

    override fun setSelectedItem(item: AmountSliderModel) {
        if (item !is FixedGiftCardOptionModel) return

        // Only the selection flag is copied, because the slot has no effect on the value.
        item.isSelected = isSelected
    }

}
