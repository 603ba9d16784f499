/*
 * Robolectric unit tests of the gift card purchase form models. They cover the custom amount's
 * stepping, the later-delivery option that needs both a date and a time, and
 * BuyGiftCardViewModel's purchaseEnabled, which turns on only when every part of the form is
 * complete and no purchase is running.
 */
package fi.valrano.app.feature.gift_cards

import android.view.View
import fi.valrano.app.cards.PaymentMethodType
import fi.valrano.app.feature.gift_cards.model.ExistingGiftCardLayoutOption
import java.math.BigDecimal
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GiftCardPurchaseFormTest {

    /**
     * Records each value reported to onValueChanged in order, and ignores item clicks.
     */
    private class Changes : AmountSliderModel.Listener {
        val values = mutableListOf<BigDecimal>()
        override fun onItemClick(item: AmountSliderModel) {}
        override fun onValueChanged(value: BigDecimal) { values += value }
    }

    @Test
    fun aCustomAmountStepsBetweenItsBoundsAndTheLastStepStopsAtTheUpperBound() {
        val tap = View(RuntimeEnvironment.getApplication())
        val option = CustomGiftCardOptionModel("c", BigDecimal("10"), BigDecimal("23"), BigDecimal("5"), "EUR")
        val changes = Changes()
        option.listener = changes
        // 10, 15, 20 and the partial step to 23.
        assertEquals(3, option.max)
        // Minus at the lower bound reports no change.
        option.onMinusClick(tap)
        assertEquals(emptyList<BigDecimal>(), changes.values)
        // Four plus taps give only three changes, because the fourth tap lands on the upper bound
        // and reports nothing. The last step is the partial one, from 20 to 23.
        repeat(4) { option.onPlusClick(tap) }
        assertEquals(listOf(BigDecimal("15"), BigDecimal("20"), BigDecimal("23")), changes.values)
        assertEquals(3, option.selectedValueSlot)
        // The slider shows only for the selected option, and a fixed sum never shows one.
        assertEquals(View.GONE, option.sliderVisibility)
        option.isSelected = true
        assertEquals(View.VISIBLE, option.sliderVisibility)
        // A fixed sum stays GONE even when selected.
        assertEquals(View.GONE, FixedGiftCardOptionModel("f", BigDecimal("50"), "EUR").apply { isSelected = true }.sliderVisibility)
    }

    @Test
    fun aLaterDeliveryNeedsBothADateAndATime() {
        val later = CustomDeliveryOption()
        later.date = LocalDate(2026, 12, 24)
        // A date alone gives no delivery time.
        assertNull(later.deliveryDateTime)
        later.time = LocalTime(18, 0)
        assertNotNull(later.deliveryDateTime)
        // The combined date-time keeps the chosen hour.
        assertEquals(18, later.deliveryDateTime!!.hourOfDay)
        // The time row shows only while the option is chosen.
        assertEquals(View.GONE, later.layoutId)
        later.isSelected = true
        assertEquals(View.VISIBLE, later.layoutId)
    }

    @Test
    fun buyingNeedsOneAmountAPictureAPaymentMethodOneDeliveryASenderAValidNumberAndTheTerms() {
        // Every condition except accepting the terms is filled before the first check. That makes
        // terms the only reason purchaseEnabled is false there.
        val model = BuyGiftCardViewModel()
        model.replaceGiftCardOptions(listOf(FixedGiftCardOptionModel("f", BigDecimal("25"), "EUR").apply { isSelected = true }))
        model.layoutOptions.add(GiftCardLayoutOptionViewModel(ExistingGiftCardLayoutOption("l", "Blue", "", "https://x/{width}")).apply { isSelected = true })
        model.selectedPaymentMethod.set(PaymentMethodType.CREDIT_CARD)
        model.immediateDeliveryOption.isSelected = true
        model.sender.setValue("Anna")
        model.phoneNumberViewModel.countryCode.setValue("+358")
        model.phoneNumberViewModel.number.setValue("401234567")
        model.termsUrl.set("https://valrano.example/terms")
        assertFalse(model.purchaseEnabled.get())

        model.termsAccepted.setValue(true, false)
        assertTrue(model.purchaseEnabled.get())

        // Both deliveries at once, a bad number or a purchase under way each stop the button.
        model.customDeliveryOption.isSelected = true
        model.customDeliveryOption.date = LocalDate(2027, 1, 2)
        model.customDeliveryOption.time = LocalTime(12, 0)
        // The immediate option is still selected, so choosing a complete custom delivery as well
        // gives two deliveries and disables buying.
        assertFalse(model.purchaseEnabled.get())
        model.customDeliveryOption.isSelected = false
        // A two-digit number does not count as valid.
        model.phoneNumberViewModel.number.setValue("12")
        assertFalse(model.purchaseEnabled.get())
        model.phoneNumberViewModel.number.setValue("401234567")
        // A purchase already under way disables the button even when the form is otherwise
        // complete.
        model.purchaseInProgress.set(true)
        assertFalse(model.purchaseEnabled.get())
    }
}
