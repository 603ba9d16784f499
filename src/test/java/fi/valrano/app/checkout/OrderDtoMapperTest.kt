/*
 * OrderDtoMapper builds an order request from a CreateOrderUseCase in steps that run in a fixed
 * order: createOrderDto, then applyDeliveryOptions, applyTotalPurchaseSum and applyPayment. Each
 * step is called on the previous step's request and can give null. Selected upgrades add their
 * price differences to the total and to the amount a method is charged. useCase makes a takeaway
 * order of one EUR 9.90 burger at restaurant 12 for a later pickup at a fixed time, and each test
 * sets the chosen payment methods and their amounts. Assert.debugMode is static, so it is set
 * before each test and cleared after it.
 */
package fi.valrano.app.checkout

import android.os.Bundle
import fi.valrano.app.cards.PaymentMethodType
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.order.Order
import fi.valrano.app.pickupcheckout.OrderType
import fi.valrano.app.purchase.confirmation.PossibleProductUpgrade
import fi.valrano.app.purchase.payment.PaymentMethodModel
import fi.valrano.app.purchase.pickup.DeliveryOptions
import fi.valrano.app.purchase.pickup.PickupTimeModel
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.purchase.products.model.ProductRef
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.Assert
import org.joda.time.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class OrderDtoMapperTest {

    private val mapper = OrderDtoMapper()
    private val time = LocalDateTime(2026, 6, 1, 12, 30)

    @Before fun strict() { Assert.debugMode = true }
    @After fun lenient() { Assert.debugMode = false }

    /**
     * The varargs become the set of chosen methods, and setUp then sets their amounts and card id
     * on that model.
     */
    private fun useCase(vararg methods: PaymentMethodType, setUp: PaymentMethodModel.() -> Unit) = CreateOrderUseCase().apply {
        setRestaurantId(12)
        order = Order("EUR", listOf(OrderProduct(ProductRef("p1", "cat"), "cat", OrderProduct.ProductType.CATEGORY_PRODUCT,
            emptyList(), emptyList(), "Burger", false, null,
            OptionalMonetaryAmount.ofNullableDecimal(BigDecimal("9.90"), "EUR"), emptyList(), Bundle(), null)))
        deliveryOptions = DeliveryOptions(OrderType.TAKEAWAY, false)
        pickupTime = PickupTimeModel(PickupTimeModel.Type2.LATER, time)
        paymentMethod = PaymentMethodModel(methods.toMutableSet()).apply(setUp)
    }

    /**
     * Each upgrade gets a new OrderProduct.Id and moves fries to fries-l for the given price
     * difference.
     */
    private fun upgrade(delta: String) = SelectedUpgrade(OrderProduct.Id(),
        PossibleProductUpgrade(ProductId("fries"), ProductId("fries-l"), "Large fries", BigDecimal(delta), true))

    @Test
    fun aCardOrderChargesTheUpgradesToTheCardAndBalances() {
        val uc = useCase(PaymentMethodType.CREDIT_CARD) { creditCardAmount = BigDecimal("9.90"); creditCardId = 7L }
        val upgrades = listOf(upgrade("1.50"))

        val request = with(mapper) {
            createOrderDto(uc)!!.applyDeliveryOptions(uc.deliveryOptions, uc.pickupTime)
                .applyTotalPurchaseSum(uc, upgrades).applyPayment(uc, upgrades)
        }!!

        assertEquals(uc.orderHandle, request.handle)
        assertEquals(12, request.restaurantId)
        assertNotNull(request.deliveryOptions.takeaway)
        assertNull(request.deliveryOptions.eatIn)
        assertEquals(time, request.deliveryTime.localDateTime)
        // 9.90 for the burger plus 1.50 for the upgrade gives 11.40, both as the total and as the
        // card charge, although creditCardAmount was set to 9.90.
        assertEquals(BigDecimal("11.40"), request.totalPurchaseSum)
        assertEquals(BigDecimal("11.40"), request.payment.paymentCard)
        assertEquals(7L, request.payment.paymentCardId)
        // Methods that were not chosen are charged BigDecimal.ZERO, not null.
        assertEquals(BigDecimal.ZERO, request.payment.bonus)
        assertEquals(BigDecimal.ZERO, request.payment.googlePay)
        assertTrue(request.payment.prepaid)
        assertTrue(request.payment.sca.returnUrl.contains(uc.orderHandle))
    }

    @Test
    fun eachMethodIsChargedItsOwnAmountAndCashTakesTheWholeTotal() {
        val split = useCase(PaymentMethodType.BONUS, PaymentMethodType.CREDIT_CARD) {
            bonusAmount = BigDecimal("2.00"); creditCardAmount = BigDecimal("7.90"); creditCardId = 7L
        }
        val payment = with(mapper) { createOrderDto(split)!!.applyTotalPurchaseSum(split, emptyList()).applyPayment(split, emptyList()) }!!.payment
        // Without upgrades, each chosen method is charged exactly the amount set for it: 2.00 to
        // the bonus and 7.90 to the card, together the 9.90 total.
        assertEquals(BigDecimal("2.00"), payment.bonus)
        assertEquals(BigDecimal("7.90"), payment.paymentCard)

        val googlePay = useCase(PaymentMethodType.GOOGLE_PAY) { googlePayAmount = BigDecimal("9.90") }
        // A method that was not chosen is charged zero even when asked for directly.
        assertEquals(BigDecimal.ZERO, mapper.paymentMethodAmount(googlePay, PaymentMethodType.CREDIT_CARD, emptyList()))
        val gpay = with(mapper) { createOrderDto(googlePay)!!.applyTotalPurchaseSum(googlePay, emptyList()).applyPayment(googlePay, emptyList()) }!!.payment
        assertNull(gpay.paymentCardId)

        val cash = useCase(PaymentMethodType.CASH) {}
        // Cash has no amount of its own; it is charged the total with upgrades, 9.90 plus 0.50 =
        // 10.40.
        assertEquals(BigDecimal("10.40"), mapper.paymentMethodAmount(cash, PaymentMethodType.CASH, listOf(upgrade("0.50"))))
    }

    @Test
    fun anOrderPaidAtTheRestaurantIsNotPrepaid() {
        val cash = useCase(PaymentMethodType.CASH) {}
        val payment = with(mapper) { createOrderDto(cash)!!.applyTotalPurchaseSum(cash, emptyList()).applyPayment(cash, emptyList()) }!!.payment
        assertFalse(payment.prepaid)
    }

    @Test
    fun noOrderOrAnInvalidPaymentGivesNoRequest() {
        // Debug mode is cleared here, before the inputs that make the mapper give null.
        Assert.debugMode = false
        // Every SessionContext method answers null and the use case has no order, so buildOrder
        // gives no request.
        assertNull(mapper.buildOrder(java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(SessionContext::class.java)) { _, _, _ -> null } as SessionContext, CreateOrderUseCase(), emptyList()))

        val noCardId = useCase(PaymentMethodType.CREDIT_CARD) { creditCardAmount = BigDecimal("9.90") }
        // A card payment without a card id makes applyPayment give null.
        assertNull(with(mapper) { createOrderDto(noCardId)!!.applyTotalPurchaseSum(noCardId, emptyList()).applyPayment(noCardId, emptyList()) })
    }
}
