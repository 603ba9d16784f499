package fi.valrano.app.feature.gift_cards

import android.view.View
import java.math.BigDecimal
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GiftCardPurchaseFormTest {

    private class Changes : AmountSliderModel.Listener {
        val values = mutableListOf<BigDecimal>()
        override fun onItemClick(item: AmountSliderModel) {}
        override fun onValueChanged(value: BigDecimal) { values += value }
    }

    @Test
    fun aCustomAmountStepsBetweenItsBoundsAndTheLastStepStopsAtTheUpperBound() {
        val option = CustomGiftCardOptionModel("c", BigDecimal("10"), BigDecimal("23"), BigDecimal("5"), "EUR")
        val changes = Changes()
        option.listener = changes
        // 10, 15, 20 and the partial step to 23.
        assertEquals(3, option.max)
        option.onMinusClick(View(null))
        assertEquals(emptyList<BigDecimal>(), changes.values)
        repeat(4) { option.onPlusClick(View(null)) }
        assertEquals(listOf(BigDecimal("15"), BigDecimal("20"), BigDecimal("23")), changes.values)
        assertEquals(3, option.selectedValueSlot)
        // The slider shows only for the selected option, and a fixed sum never shows one.
        assertEquals(View.GONE, option.sliderVisibility)
        option.isSelected = true
        assertEquals(View.VISIBLE, option.sliderVisibility)
        assertEquals(View.GONE, FixedGiftCardOptionModel("f", BigDecimal("50"), "EUR").apply { isSelected = true }.sliderVisibility)
    }

    @Test
    fun aLaterDeliveryNeedsBothADateAndATime() {
        val later = CustomDeliveryOption()
        later.date = LocalDate(2026, 12, 24)
        assertNull(later.deliveryDateTime)
        later.time = LocalTime(18, 0)
        assertNotNull(later.deliveryDateTime)
        assertEquals(18, later.deliveryDateTime!!.hourOfDay)
        // The time row shows only while the option is chosen.
        assertEquals(View.GONE, later.layoutId)
        later.isSelected = true
        assertEquals(View.VISIBLE, later.layoutId)
    }
}
