/*
 * Fills an OrderConfirmationViewModel from the order use case. updateDelivery writes the
 * restaurant, the prepaid flag, the payment summary, the delivery type and the pickup time into
 * the view model's observable fields, then rebuilds its item list. The list comes from three
 * sources in a fixed order: order products, each followed by its upgrades, then the spice
 * selection, then bonus perks. Each becomes a row view model for the confirmation adapter, and
 * updatePayment can also be called alone to refresh only the payment fields.
 */
package fi.valrano.app.purchase.confirmation

import android.content.Context

import fi.valrano.app.R
import fi.valrano.app.cards.PaymentMethodType
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.selection2.DeliveryTimeFormatter
import fi.valrano.app.pickupcheckout.OrderType
import fi.valrano.app.purchase.payment.PaymentMethodModel
import fi.valrano.app.purchase.pickup.PickupTimeModel
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.spices.SpiceListFormatter
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.CurrencyFormatter

internal class ConfirmationViewModelUpdater(
        private val useCase: CreateOrderUseCase,
        private val sessionManager: SessionContext,
        private val viewModel: OrderConfirmationViewModel,
        private val context: Context) {

    /**
     * Null perks produce no row, and neither do perks marked as no-product or external-benefit
     * options. Every other perk becomes one bonus-perk row, with a description built from the
     * context.
     */
    private fun bonusPerkItems() =
        useCase.selectedGroupPerks
            .map { s ->
                if (null == s || s.isNoProductOption || s.isExternalBenefitOption)
                    null
                else
                    s.buildDescription(context).let { d -> ConfirmationViewOrderItemViewModel.createBonusPerk(s, d, useCase.currencyCode) }
            }
            .filterNotNull()

    /**
     * Returns null when the use case has no order summary. Otherwise the merged order items are
     * expanded so that each item is directly followed by its upgrade rows: items A and B with one
     * upgrade U for A give A, U, B. A null result from the upgrade factory means no upgrade rows.
     */
    private fun orderProductItems() =
            ProductUpgradeFactory.create(useCase, sessionManager, context).let { upgrades ->
                useCase.orderSummary?.let { summary ->
                    ConfirmationDataSource(useCase, sessionManager, summary).let {
                        ConfirmationViewOrderItemViewModel.mergeOrderItems(it.toOrderItemViewModels(useCase.currencyCode)).flatMap { item ->
                            (upgrades?.upgradesFor(item) ?: emptyList()).let {
                                listOf(item) + it
                            }
                        }
                    }
                }
            }

    private fun spiceItems() =
        useCase.selectedSpices.let { s ->
            if (s.hasSelectedSpices()) {
                val desc = SpiceListFormatter(context).formatSpices(s.spices)
                listOf(ConfirmationViewOrderItemViewModel.createSpices(s.spiceProductName, desc, useCase.currencyCode))
            } else {
               emptyList()
            }
        }

    /**
     * A missing order summary is flagged through Assert.fail and treated as an empty product list,
     * so spices and perks still show.
     */
    private fun allItems() =
        (orderProductItems() ?: emptyList<ConfirmationViewOrderItemViewModel>().also { Assert.fail("Failed to create any order product items") }).let { opFinal ->
            spiceItems().let { spFinal ->
                bonusPerkItems().let { bpFinal ->
                    opFinal + spFinal + bpFinal
                }
            }
        }


    private fun paymentMethodLabel(context: Context, methodType: PaymentMethodType, method: PaymentMethodModel) =
        when(methodType) {
            // A null card reference shows as an empty label.
            PaymentMethodType.CREDIT_CARD -> method.reference.orEmpty()
            PaymentMethodType.BONUS -> context.getString(R.string.purchase_confirmation_prepayment_method_clubaccount)
            PaymentMethodType.GOOGLE_PAY -> context.getString(R.string.generic_googlePay)
            PaymentMethodType.CASH -> context.getString(R.string.purchase_confirmation_payment_method_atRestaurant)
        }

    fun updatePayment() {
        val paymentMethods = useCase.paymentMethod
        val numMethods = paymentMethods.methods.size
        val (multiPay, mainMethod, isGooglePay) =
            when {
                // Each of the several methods gets a labelled option with its own amount,
                // formatted in the order's price currency; CASH passes a null amount to the
                // formatter. The main text becomes the generic "multiple" string, and the Google
                // Pay flag is set if any method is Google Pay. For example, CREDIT_CARD plus BONUS
                // gives two options and a false flag.
                numMethods > 1 -> {
                    val currency = useCase.order.price.currencyCode
                    Triple(paymentMethods.methods.map { type ->
                            OrderConfirmationViewModel.PaymentOption(
                                paymentMethodLabel(context, type, paymentMethods),
                                when(type) {
                                        PaymentMethodType.CREDIT_CARD ->
                                            paymentMethods.creditCardAmount
                                        PaymentMethodType.BONUS ->
                                            paymentMethods.bonusAmount
                                        PaymentMethodType.GOOGLE_PAY ->
                                            paymentMethods.googlePayAmount
                                        else -> null
                                    }.let { amount ->
                                        CurrencyFormatter.formatCurrencyDetailed(amount, currency)
                                    }
                            )
                    }, context.getString(R.string.purchase_confirmation_prepayment_method_multiple), paymentMethods.methods
                        .contains(PaymentMethodType.GOOGLE_PAY))
                }
                // A single method gives an empty option list and that method's label. The flag is
                // true only for Google Pay.
                numMethods == 1 -> {
                    val mainMethodType = paymentMethods.methods.first()
                    Triple(emptyList<OrderConfirmationViewModel.PaymentOption>(), paymentMethodLabel(context, mainMethodType, paymentMethods), mainMethodType == PaymentMethodType.GOOGLE_PAY
                    )
                }
                else -> {
                    // Having no method is flagged as invalid, and the fields are set to empty
                    // values.
                    Assert.fail("Invalid state - no payment method selected")
                    Triple<List<OrderConfirmationViewModel.PaymentOption>, String, Boolean>(
                        emptyList(),
                        "",
                        false
                    )
                }
            }
        viewModel.multiPaymentOptions.set(multiPay)
        viewModel.paymentText.set(mainMethod)
        viewModel.isGooglePay.set(isGooglePay)
    }

    fun updateDelivery() {
        viewModel.secondaryBinding.set(useCase.restaurantName)
        viewModel.primaryBinding.set(useCase.restaurantAddressStreet)
        viewModel.isPrePaid.set(useCase.hasValidPaymentMethod)

        updatePayment()


        viewModel.deliveryType.set(
                when (useCase.deliveryOptions?.type) {
                    OrderType.EAT_IN -> context.getString(R.string.purchase_confirmation_deliveryMethod_eatIn)
                    OrderType.TAKEAWAY -> context.getString(R.string.purchase_confirmation_deliveryMethod_takeaway)
                    OrderType.PARKING_LOT -> context.getString(R.string.purchase_option_selection_parkingLot_title)
                    null -> { Assert.fail("Missing delivery option"); "" }
                })

        viewModel.pickupTime.set(when(useCase.pickupTime.type){
            PickupTimeModel.Type2.IMMEDIATE -> context.getString(R.string.purchase_confirmation_deliveryTime_immediately)
            PickupTimeModel.Type2.LATER,
            PickupTimeModel.Type2.LATER_SHORTCUT -> DeliveryTimeFormatter(context).formatDayAndTime(useCase.pickupTime.time)
            PickupTimeModel.Type2.NA -> ""
        })

        // The new list is built in full before the observable list is cleared. If building throws,
        // the old rows stay in place.
        val items = allItems()
        viewModel.items.clear()
        viewModel.items.addAll(items)
    }
}
