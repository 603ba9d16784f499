/*
 * Builds the OrderRequest sent to create an order from a CreateOrderUseCase plus any selected
 * child product upgrades. buildOrder creates the request, then runs extension steps that each fill
 * in fields on that same object and return it; a null from createOrderDto, applyPayment or
 * applyOrderItems ends the chain, so buildOrder returns null. Upgrade prices are added both to the
 * total and to the single cash or card payment amount, which keeps the prepaid coverage check
 * balanced. Inconsistent input is reported through Assert and the logger.
 */
package fi.valrano.app.checkout

import fi.valrano.app.cards.PaymentMethodType
import fi.valrano.app.catalog.IdNameModel
import fi.valrano.app.compat.AppLinks
import fi.valrano.app.delivery.BonusPerk
import fi.valrano.app.delivery.DeliveryOption
import fi.valrano.app.delivery.DeliveryOptions2
import fi.valrano.app.delivery.OrderPayment
import fi.valrano.app.delivery.OrderRequest
import fi.valrano.app.domain.dto.LocalDateTimeDTO
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.orders.OrderProductMapper
import fi.valrano.app.pickupcheckout.OrderType
import fi.valrano.app.purchase.confirmation.ConfirmationDataSource
import fi.valrano.app.purchase.confirmation.isCashOrCardPayment
import fi.valrano.app.purchase.pickup.DeliveryOptions
import fi.valrano.app.purchase.pickup.PickupTimeModel
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.isZero
import fi.valrano.app.util2.orZero
import java.math.BigDecimal
import java.net.URI

class OrderDtoMapper {
	private val logger = AppLogger.createLoggerForObject(this)

	/**
	 * Order matters: applyTotalPurchaseSum must run before applyPayment, because the coverage
	 * check there reads totalPurchaseSum.
	 */
	fun buildOrder(sessionManager: SessionContext, orderUseCase: CreateOrderUseCase, selectedChildProductUpgrades: List<SelectedUpgrade>): OrderRequest? = createOrderDto(orderUseCase)
			?.applyDeliveryOptions(orderUseCase.deliveryOptions, orderUseCase.pickupTime)
			?.applyTotalPurchaseSum(orderUseCase, selectedChildProductUpgrades)
			?.applyPayment(orderUseCase, selectedChildProductUpgrades)
			?.applyOrderItems(orderUseCase, sessionManager)


	/**
	 * Delivery options
	 */
	fun OrderRequest.applyDeliveryOptions(options: DeliveryOptions?, pickupTime: PickupTimeModel): OrderRequest
	{
		// Exactly one of eatIn, takeaway or parkingLot gets an empty DeliveryOption matching the
		// order type; the others keep their defaults.
		deliveryOptions = DeliveryOptions2().apply {
			// Plain let rather than ?.let, so a missing options object and a missing type both
			// reach the null branch.
			options?.type.let {
				when (it) {
					OrderType.EAT_IN -> eatIn = DeliveryOption()
					OrderType.TAKEAWAY -> takeaway = DeliveryOption()
					OrderType.PARKING_LOT -> parkingLot = DeliveryOption()
					null -> Assert.fail("Missing delivery options")
				}
			}
		}

		deliveryTime = LocalDateTimeDTO.of(pickupTime.time)

		return this
	}

	/**
	 * Total order sum
	 */
	fun OrderRequest.applyTotalPurchaseSum(orderUseCase: CreateOrderUseCase, selectedChildProductUpgrades: List<SelectedUpgrade>): OrderRequest
	{
		// Null when the use case has no total order price.
		totalPurchaseSum = totalPrice(orderUseCase, selectedChildProductUpgrades)
		return this
	}

	/**
	 * Payment methods and other money related attachments
	 */
	fun OrderRequest.applyPayment(orderUseCase: CreateOrderUseCase, selectedChildProductUpgrades: List<SelectedUpgrade>): OrderRequest?
	{
		val model = orderUseCase.paymentMethod

		Assert.checkMessage(model.isValid(), "Payment model validity failed: $model")
		// Returning null as well as asserting ends buildOrder with null for an invalid payment
		// model.
		if (!model.isValid()) {
			return null
		}

		val payment = createPaymentInfo(orderUseCase, selectedChildProductUpgrades)
		// Non-prepaid orders skip the check. For prepaid ones, e.g. total 12.50 minus bonus 2.50,
		// card 10.00 and Google Pay 0 leaves zero, so it is covered. Cash is not subtracted, and
		// the payment is attached even when the check fails.
		val fullyCovered = !payment.prepaid || (totalPurchaseSum - payment.bonus - payment.paymentCard - payment.googlePay).isZero()
		Assert.checkMessage(fullyCovered, "Prepaid order total purchase sum not fully covered by the selected pre-payment methods.")

		this.payment = payment
		return this
	}

	/**
	 * Order items
	 */
	fun OrderRequest.applyOrderItems(orderUseCase: CreateOrderUseCase, sessionManager: SessionContext): OrderRequest?
	{
		// A missing order summary yields an empty list, which is rejected below.
		val orderProducts = orderUseCase.orderSummary?.let {
			ConfirmationDataSource(orderUseCase, sessionManager, it)
		}?.buildProducts(OrderProductMapper.PurchasePurpose.CREATE_ORDER) ?: listOf()
		orderRows = orderProducts

		if (orderProducts.isEmpty()) {
			Assert.fail("No order products found for order sending!")
			return null
		}

		// A fresh list each call, so applying twice does not duplicate perks.
		bonusPerks = ArrayList()
		orderUseCase.selectedGroupPerks.forEach { perk ->
			if (perk != null) {
				// Each perk becomes its product's raw intra id plus the ids of its specifiers and
				// removals; null entries are logged and skipped.
				bonusPerks.add(BonusPerk(perk.productId.rawIntraId, IdNameModel.toIds(perk.specifiers) as List<String>, IdNameModel.toIds(perk.removals) as List<String>))
			} else {
				logger.error("Bonus perk selection missing!")
			}
		}

		// With no spices selected the field is null, not an empty list.
		if (orderUseCase.selectedSpices.hasSelectedSpices()) {
			spiceIdentifiers = orderUseCase.selectedSpices.spices.map{spice -> spice.id}
		} else {
			spiceIdentifiers = null
		}


		return this
	}

	/**
	 * Copies only the handle and restaurant id; without an order the null result stops buildOrder.
	 */
	fun createOrderDto(orderUseCase: CreateOrderUseCase) = if (orderUseCase.hasOrder()) {
		OrderRequest().apply {
			handle = orderUseCase.orderHandle
			restaurantId = orderUseCase.restaurantId
		}
	} else {
		Assert.fail("Order not initialized!")
		null
	}

	/**
	 * Preparing payment info
	 * @param orderUseCase order use case information
	 * @return Order payment information
	 */
	private fun createPaymentInfo(orderUseCase: CreateOrderUseCase, selectedChildProductUpgrades: List<SelectedUpgrade>): OrderPayment {
		// The SCA return URL is derived from the order handle and stored as sca.returnUrl.
		val scaReturnUri: URI = AppLinks.scaConfirmUri(orderUseCase.orderHandle)
		val proceedUrl = scaReturnUri.toString()
		return OrderPayment().apply {
			bonus = paymentMethodAmount(orderUseCase, PaymentMethodType.BONUS, selectedChildProductUpgrades)
			paymentCard = paymentMethodAmount(orderUseCase, PaymentMethodType.CREDIT_CARD, selectedChildProductUpgrades)
			// The card id is sent only when credit card is one of the selected methods.
			paymentCardId = if (orderUseCase.paymentMethod.methods.contains(PaymentMethodType.CREDIT_CARD)) {
				orderUseCase.paymentMethod.creditCardId
			} else null
			googlePay = paymentMethodAmount(orderUseCase, PaymentMethodType.GOOGLE_PAY, selectedChildProductUpgrades)
			// Drives the prepaid coverage check in applyPayment.
			prepaid = orderUseCase.hasValidPaymentMethod
			sca = OrderPayment.ScaReturn().apply {
				returnUrl = proceedUrl
			}
		}
	}

	/**
	 * Get the payment product price for the selected payment method
	 * @param orderUseCase The order use case payment information
	 * @param selectedMethod The target payment method to query
	 * @return The amount of the requested payment method type, or zero if it is not selected
	 */
	fun paymentMethodAmount(orderUseCase: CreateOrderUseCase, selectedMethod: PaymentMethodType, selectedChildProductUpgrades: List<SelectedUpgrade>): BigDecimal
	{
		// Returns zero for unselected methods, otherwise the method's amount from the payment
		// model, plus upgrade prices in the single cash or card case.
		val paymentModel = orderUseCase.paymentMethod

		// If the payment model does not contain the intended type, return amount 0
		if (!paymentModel.methods.contains(selectedMethod)) {
			return BigDecimal.ZERO
		}

		// Determine amounts for the individual types
		val methodAmount = when (selectedMethod) {
			PaymentMethodType.BONUS -> paymentModel.bonusAmount
			PaymentMethodType.CREDIT_CARD -> paymentModel.creditCardAmount
			PaymentMethodType.GOOGLE_PAY -> paymentModel.googlePayAmount
			// Cash has no separate amount, so it takes the whole order total.
			PaymentMethodType.CASH -> orderUseCase.totalOrderPrice.orNull()?.amount
		}

		// A missing amount is reported and then treated as zero by orZero.
		if (methodAmount == null) {
			Assert.fail("Missing payment information for selected method $selectedMethod")
		}

		return methodAmount.orZero().let {
			// Example: card 10.00 and upgrades worth 1.50 give 11.50; totalPrice adds the same
			// 1.50, so a 10.00 order still nets to zero.
			if (paymentModel.isCashOrCardPayment()) {
				Assert.checkMessage(paymentModel.methods.size == 1,
					"Child upgrades are only allowed when there is only one payment method.")
				it.add(selectedChildProductUpgrades.sumPrices())
			} else {
				// Others should have no children!
				Assert.checkMessage(selectedChildProductUpgrades.isEmpty(),
					"Child upgrades are only allowed when when Confirmation View upsell is supported.")
				it
			}
		}
	}

	/**
	 * Calculates the total purchase sum including the selected child product upgrades
	 */
	private fun totalPrice(orderUseCase: CreateOrderUseCase, selectedChildProductUpgrades: List<SelectedUpgrade>): BigDecimal? {
		val total = orderUseCase.totalOrderPrice.orNull()
		if (total == null) {
			Assert.fail("No total order price found for order sending!")
			return null
		}

		// Null if the total has no amount; otherwise the amount plus the summed upgrade prices.
		return total.amount?.plus(selectedChildProductUpgrades.sumPrices())
	}
}
