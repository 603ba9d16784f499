/*
 * Tests PaymentMethodModel's rules: which payment methods may be combined, which amounts and card
 * id each chosen method needs before the model is valid, and when a model counts as card payable.
 * model builds one from a mutable set of the given types.
 */
package fi.valrano.app.purchase.payment

import fi.valrano.app.cards.PaymentMethodType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

class PaymentMethodModelTest {

    private fun model(vararg methods: PaymentMethodType) = PaymentMethodModel(methods.toMutableSet())

    @Test
    fun onlyBonusCombinesWithACardPayment() {
        // Bonus is expected to combine with a credit card or Google Pay in either order. Two
        // card-like methods, bonus with cash, and an empty list are not compatible.
        assertTrue(PaymentMethodModel.areCompatible(listOf(PaymentMethodType.BONUS, PaymentMethodType.CREDIT_CARD)))
        assertTrue(PaymentMethodModel.areCompatible(listOf(PaymentMethodType.GOOGLE_PAY, PaymentMethodType.BONUS)))
        assertFalse(PaymentMethodModel.areCompatible(listOf(PaymentMethodType.CREDIT_CARD, PaymentMethodType.GOOGLE_PAY)))
        assertFalse(PaymentMethodModel.areCompatible(listOf(PaymentMethodType.BONUS, PaymentMethodType.CASH)))
        assertFalse(PaymentMethodModel.areCompatible(emptyList()))
    }

    @Test
    fun eachChosenMethodNeedsItsAmountAndACardItsId() {
        val split = model(PaymentMethodType.BONUS, PaymentMethodType.CREDIT_CARD).apply {
            bonusAmount = BigDecimal("2.00")
            creditCardAmount = BigDecimal("5.90")
        }
        // Both amounts are set, yet the split stays invalid until creditCardId is given.
        assertFalse(split.isValid())
        split.creditCardId = 7L
        assertTrue(split.isValid())

        // Google Pay alone with no amount is invalid, while cash alone is valid with no amount or
        // id.
        assertFalse(model(PaymentMethodType.GOOGLE_PAY).isValid())
        assertTrue(model(PaymentMethodType.CASH).isValid())
    }

    @Test
    fun cashAndNothingAreNotCardPayable() {
        assertTrue(PaymentMethodModel.isCardPayable(model(PaymentMethodType.GOOGLE_PAY)))
        assertFalse(PaymentMethodModel.isCardPayable(model(PaymentMethodType.CASH)))
        // A model with no methods at all is not card payable.
        assertFalse(PaymentMethodModel.isCardPayable(PaymentMethodModel()))
    }
}
