/*
 * Implements OrderFlowListener by turning order-flow callbacks into Firebase Analytics events,
 * each sent through the logEvent extension as an event name plus key/value pairs. Cart callbacks
 * build a CartItemParams through OrderLineFactory and spread its toParameters output into
 * add_to_cart or remove_from_cart. Checkout steps become begin_checkout for BUILD_ORDER and
 * checkout_progress for any other step. Conversion events take a ratio from
 * AnalyticsSelectionStatistics or ProductUpgradeFactory and are skipped when no ratio comes back.
 * Apart from the analytics instance the class keeps no state, so it imposes no order on the
 * callbacks.
 */
package fi.valrano.app.analytics5

import com.google.firebase.analytics.FirebaseAnalytics
import fi.valrano.app.analytics.AnalyticsSelectionStatistics
import fi.valrano.app.analytics.ClubCodeCounter
import fi.valrano.app.analytics3.logEvent
import fi.valrano.app.analytics5.OrderFlowListener.DeliveryTimeOption
import fi.valrano.app.analytics5.OrderFlowListener.ViewListType
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.domain.model.coupon.CouponConfiguration
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import fi.valrano.app.purchase.confirmation.ProductUpgradeFactory
import fi.valrano.app.util2.orZero
import java.math.BigDecimal

/**
 * Logs the events of the order flow to Firebase Analytics.
 */
class FirebaseCheckoutAnalytics(val analytics: FirebaseAnalytics) : OrderFlowListener {
    /**
     * Logs the purchase with the coupon's own price, then the meal-extension and upgrade ratios. A
     * missing price reaches logPurchase as null, and logPurchase passes it through orZero.
     */
    override fun onCouponSelected(orderHandle: String, couponConfiguration: CouponConfiguration) {
        logPurchase(
            orderHandle, couponConfiguration.price.orNull()?.amount,
            couponConfiguration.coupon.defaultProduct.currencyCode
        )
        // Both destructured counters may be null, and each null one makes its log call below send
        // nothing.
        val (possible, bought) = AnalyticsSelectionStatistics.fromCouponConfiguration(
            couponConfiguration
        )
        // Joins the alternative names with joinToString's default separator, so alternatives named
        // A and B give "A, B".
        val couponProducts =
            couponConfiguration.coupon.productAlternatives.joinToString(transform = { it.name })

        logCouponMealExtension(possible, couponProducts)
        logCouponUpgradeConversion(bought, couponProducts)
    }

    override fun onStepShown(checkoutStep: ViewListType, orderInformation: CreateOrderUseCase) {
        // BUILD_ORDER counts as the start of checkout and reports the order price, while every
        // other step reports only its step code and order handle.
        if (checkoutStep == ViewListType.BUILD_ORDER) {
            logBeginCheckout(
                orderInformation.orderHandle,
                orderInformation.order.price.orZero().amount,
                orderInformation.order.price.currencyCode
            )
        } else {
            logCheckoutProgress(checkoutStep, orderInformation.orderHandle)
        }
    }

    override fun sendProductAddedToCart(
        checkoutStep: ViewListType,
        orderInformation: CreateOrderUseCase,
        product: OrderProduct,
        index: Int?
    ) {
        // The add and remove callbacks build the same CartItemParams from order, product, step and
        // optional index; only the event name differs.
        addToCart(
            OrderLineFactory.createOrderLine(
                orderInformation,
                product,
                checkoutStep,
                index
            )
        )
    }

    override fun sendProductRemovedFromCart(
        checkoutStep: ViewListType,
        orderInformation: CreateOrderUseCase,
        product: OrderProduct,
        index: Int?
    ) {
        removeFromCart(
            OrderLineFactory.createOrderLine(
                orderInformation,
                product,
                checkoutStep,
                index
            )
        )
    }

    override fun onBonusPerkSelected(orderInformation: CreateOrderUseCase, bonusPerk: BonusPerkSelection) {
        // The list step is fixed to SELECT_BONUS_PERKS here, whereas onBonusPerksSelected uses the
        // step passed in by the caller.
        val cartItem = OrderLineFactory.createBonusPerkLine(bonusPerk, ViewListType.SELECT_BONUS_PERKS)
        addToCart(cartItem)
    }

    override fun onTimeOptionChanged(type: DeliveryTimeOption, index: Int) {
        // Do nothing
    }

    override fun onCouponApplied(
        checkoutStep: ViewListType,
        coupon: CouponConfiguration,
        orderHandle: String
    ) {
        // Uses the same step split as onStepShown, but value and currency come from the coupon
        // instead of the order.
        if (checkoutStep == ViewListType.BUILD_ORDER) {
            logBeginCheckout(orderHandle, coupon.price.orNull()?.amount, coupon.coupon.defaultProduct.currencyCode)
        } else {
            logCheckoutProgress(checkoutStep, orderHandle)
        }
    }

    override fun onFlowCancelled() {
        analytics.logEvent("code_shared")
    }

    override fun onOrderReset(orderInformation: CreateOrderUseCase) {
        analytics.logEvent("order_abort_tried")
    }

    override fun onProductSelected(message: String, error: NetworkException?) {
        // Only the message is sent; the NetworkException argument does not go into the event.
        analytics.logEvent("error_in_purchases", "message" to message)
    }

    override fun onBonusPerksSelected(
        checkoutStep: ViewListType,
        orderInformation: CreateOrderUseCase,
        bonusPerk: BonusPerkSelection
    ) {
        // Reports the perk line as a removal under the caller's checkout step.
        removeFromCart(OrderLineFactory.createBonusPerkLine(bonusPerk, checkoutStep))
    }

    override fun onCheckoutStarted() {
        analytics.logEvent("favourite_created")
    }

    override fun onCartItemChanged(orderInformation: CreateOrderUseCase) {
        // Sends the purchase event first, then four conversion events. Each conversion call sends
        // nothing when its statistics source returns null.
        logPurchase(
            orderInformation.orderHandle,
            orderInformation.order.price.orNull()?.amount,
            orderInformation.order.price.currencyCode
        )

        logMealExtensionConversion(orderInformation)

        logBigMealUpgradesConversion(orderInformation)

        logOptSpecifiersConversion(orderInformation)

        logPurchaseConfirmationUpgrades(orderInformation)
    }

    fun logBeginCheckout(transactionId: String?, value: BigDecimal?, currency: String?) {
        // A null value goes through orZero before sending, while transaction_id and currency are
        // sent as given, even when null.
        analytics.logEvent("begin_checkout",
            "transaction_id" to transactionId,
            "value" to value.orZero(),
            "currency" to currency
        )
    }

    fun logCheckoutProgress(checkoutStep: ViewListType, transactionId: String?) {
        // A step whose code is null sends no event at all.
        checkoutStep.code?.also { step ->
            analytics.logEvent("checkout_progress",
                "checkout_step" to step, "transaction_id" to transactionId
            )
        }
    }

    internal fun addToCart(cartItem: CartItemParams) {
        // The spread operator passes the array from toParameters as logEvent's vararg pairs.
        analytics.logEvent("add_to_cart", *cartItem.toParameters())
    }

    internal fun removeFromCart(cartItem: CartItemParams) {
        analytics.logEvent("remove_from_cart", *cartItem.toParameters())
    }

    fun logPurchase(transactionId: String?, value: BigDecimal?, currency: String?) {
        analytics.logEvent("purchase",
            "transaction_id" to transactionId,
            "value" to value.orZero(),
            "currency" to currency
        )
    }

    fun logOptSpecifiersConversion(orderInformation: CreateOrderUseCase) {

        // secondValue is reported as the possible count and firstValue as the bought count. Every
        // conversion event in this class uses the same mapping.
        AnalyticsSelectionStatistics.fromOrderProducts(orderInformation.order)?.also { ratio ->
            analytics.logEvent("opt_specifiers_with_price_conversion",
                "Possible_optional_specifiers_with_price" to ratio.secondValue,
                "Bought_optional_specifiers_with_price" to ratio.firstValue
            )
        }
    }

    fun logPurchaseConfirmationUpgrades(orderInformation: CreateOrderUseCase) {

        ProductUpgradeFactory.AnalyticsSelectionStatistics.statisticsFor(orderInformation.order)?.also { ratio ->
            analytics.logEvent("purchase_confirmation_upgrade_conversion",
                "Possible_upgrades" to ratio.secondValue,
                "Bought_upgrades" to ratio.firstValue
            )
        }
    }

    fun logCouponMealExtension(possible: ClubCodeCounter?, couponProducts: String?) {
        possible?.also { ratio ->
            analytics.logEvent("coupon_meal_extension",
                "Coupon_products" to couponProducts,
                "Possible_meal_extensions" to ratio.secondValue,
                "Bought_meal_extensions" to ratio.firstValue
            )
        }
    }

    fun logCouponUpgradeConversion(bought: ClubCodeCounter?, couponProducts: String?) {
        // Sends the same parameter keys as logCouponMealExtension, so only the event name tells
        // the two apart.
        bought?.also { ratio ->
            analytics.logEvent("coupon_upgrade_conversion",
                "Coupon_products" to couponProducts,
                "Possible_meal_extensions" to ratio.secondValue,
                "Bought_meal_extensions" to ratio.firstValue
            )
        }
    }

    fun logMealExtensionConversion(orderInformation: CreateOrderUseCase) {

        AnalyticsSelectionStatistics.fromOrderSelectedCount(orderInformation.order)?.also { ratio ->
            analytics.logEvent("meal_extension_conversion",
                "Possible_meal_extensions" to ratio.secondValue,
                "Bought_meal_extensions" to ratio.firstValue
            )
        }
    }

    fun logBigMealUpgradesConversion(orderInformation: CreateOrderUseCase) {

        AnalyticsSelectionStatistics.fromOrderChildren(orderInformation.order)?.also { ratio ->
            analytics.logEvent("big_meal_upgrades_conversion",
                "Possible_upgrades" to ratio.secondValue,
                "Bought_upgrades" to ratio.firstValue
            )
        }
    }

}
