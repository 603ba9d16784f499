/*
 * Turns order-flow and coupon callbacks into Google Analytics hits, using enhanced-ecommerce
 * checkout and purchase hits plus plain events. Checkout and purchase hits are built as a
 * ProductAction plus Product entries, made from order products, coupons or bonus perks, and go out
 * through tracker.sendScreenView. Plain events are forwarded to the wrapped analytics tracker.
 * Before each ecommerce hit the currency is set on the tracker. Purchases also bump a purchase
 * counter kept in preferences, and after the main hit they send pairs of "possibility"/"done"
 * events with upsell statistics.
 */
package fi.valrano.app.analytics5

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.ecommerce.Product
import com.google.android.gms.analytics.ecommerce.ProductAction
import fi.valrano.app.analytics.AnalyticsSelectionStatistics
import fi.valrano.app.analytics.ClubCodeCounter
import fi.valrano.app.analytics.analyticsCategoryName
import fi.valrano.app.analytics4.AnalyticsTracker
import fi.valrano.app.analytics4.AnalyticsTracker2
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.cards.PaymentMethodType
import fi.valrano.app.catalog.couponData
import fi.valrano.app.domain.model.CouponProductData
import fi.valrano.app.domain.model.coupon.CouponConfiguration
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.order.Order
import fi.valrano.app.pickupcheckout.OrderType
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import fi.valrano.app.purchase.confirmation.ProductUpgradeFactory
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.SharedPrefs
import fi.valrano.app.util2.StringUtils

import java.math.BigDecimal

/**
 * Holds two trackers: `analytics` takes plain events and screen views through the AnalyticsTracker
 * methods, while `tracker` takes the ecommerce hits and the currency settings.
 */
class EcommerceTracker(
    analytics: AnalyticsTracker,
    private val tracker: AnalyticsTracker2,
    private val preferences: SharedPrefs
) : AnalyticsTracker, OrderFlowListener {

    private val analytics = analytics
    private val logger: AppLogger = AppLogger.createLoggerForObject(this)

    /**
     * Restored from preferences when the tracker is built, so the count carries across instances;
     * incrementPurchaseCount writes it back on each purchase.
     */
    private var purchaseCount = preferences.getInt(KEY_ANALYTICS_PURCHASE_COUNT, 0)

    /**
     * Sends a plain event in the ecommerce category with action "Favourites" and label "Favourite
     * created".
     */
    override fun onCheckoutStarted() {
        HitBuilders.EventBuilder(EcommerceAction.category, "Favourites")
            .setLabel("Favourite created")
            .also { trackHit(it) }
    }

    /**
     * The counter is bumped before the hit is built. Revenue falls back to zero when the order has
     * no total price.
     */
    override fun onCartItemChanged(orderInformation: CreateOrderUseCase) {
        incrementPurchaseCount()
        val action = EcommerceAction.PURCHASE
        sendOrderEvent(
            action = action,
            builder = ProductAction("purchase")
                .setTransactionRevenue(orderInformation.totalOrderPrice.orZero().amount.toDouble()),
            orderInformation = orderInformation
        )
    }

    override fun onOrderReset(orderInformation: CreateOrderUseCase) {
        // An empty handle means no order was created, so no abort event is sent.
        if (orderInformation.orderHandle.isNotEmpty()) {
            HitBuilders.EventBuilder("OrderAbortTry", "Order abort tried")
                .setLabel(orderInformation.orderHandle)
                .also { trackHit(it) }
        }
    }

    /**
     * Reports a checkout hit for the shown step, with the step number taken from checkoutStep when
     * it has a code.
     */
    override fun onStepShown(
        checkoutStep: OrderFlowListener.ViewListType,
        orderInformation: CreateOrderUseCase
    ) {
        sendOrderEvent(
            action = EcommerceAction.CHECKOUT,
            builder = withCheckoutStep(
                builder = ProductAction("checkout"),
                checkoutStep = checkoutStep
            ),
            orderInformation = orderInformation
        )
    }

    /**
     * Builds one ecommerce hit for the whole order. It sets currency, affiliation and the optional
     * payment-method value on the product action, then adds each order product tagged with the
     * delivery type, then one zero-priced product per selected group perk, and sends it all as a
     * single screen view. For PURCHASE it also sets the order handle as transaction id, and
     * afterwards sends the additional-sales events.
     */
    private fun sendOrderEvent(
        action: EcommerceAction,
        builder: ProductAction,
        orderInformation: CreateOrderUseCase
    ) {
        Assert.checkMessage(
            orderInformation.hasRestaurant(),
            "Restaurant details are required but not initialized"
        )
        val eventBuilder = HitBuilders.EventBuilder(EcommerceAction.category, action.label)

        // Set on the tracker itself, not on the hit, so it has to happen before sendScreenView
        // below.
        tracker.setCurrencyCode(orderInformation.currencyCode)

        if (action === EcommerceAction.PURCHASE) {
            builder.setTransactionId(orderInformation.orderHandle)
        }

        // The affiliation is always set, to an empty string when the restaurant name is missing.
        builder.setTransactionAffiliation(orderInformation.restaurantName ?: "")
        // When the payment methods give no single name, for example an empty set, the product
        // action is left without this value.
        paymentMethodsName(orderInformation.paymentMethod.methods)?.let {
            builder.a(it)
        }
        eventBuilder.setProductAction(builder)

        // Computed once outside the loop because it is the same for every product in the order.
        val deliveryType = deliveryTypeName(orderInformation.deliveryOptions?.type)
        if (orderInformation.hasOrder()) {
            // mapNotNull drops the products that buildProductOrNull rejects, which are coupon
            // items after the first in a batch, so each coupon batch is listed only once.
            orderInformation.order.products.mapNotNull { product ->
                buildProductOrNull(product)?.also {
                    if (!deliveryType.isNullOrEmpty()) {
                        // Custom dimension 3 carries the delivery type
                        it.setCustomDimension(3, deliveryType)
                    }
                }
            }.forEach { eventBuilder.addProduct(it) }
        } else {
            Assert.fail("Order not initialized!")
        }

        // Null perk slots are skipped. Each remaining perk becomes a zero-priced product after the
        // order's own products.
        orderInformation.selectedGroupPerks
            .filterNotNull()
            .map { bonusPerkProduct(it) }
            .forEach { eventBuilder.addProduct(it) }

        tracker.sendScreenView(eventBuilder.build())

        // These events go out only after the main purchase hit, so the upsell counts follow the
        // transaction.
        if (action === EcommerceAction.PURCHASE) {
            val order = orderInformation.order
            trackAdditionalSales(order)
        }
    }

    /**
     * The name is prefixed, so a perk named "Kahvi" becomes "Bonusetu: Kahvi". The price is always
     * zero, and the quantity is set only when the perk has an amount.
     */
    private fun bonusPerkProduct(it: BonusPerkSelection) = Product().also { product ->
        product.setId(it.productId.intraId)
        product.setName("Bonusetu: " + it.name)
        product.setPrice(BigDecimal.ZERO.toDouble())
        product.g(1)
        it.amount?.let { quantity -> product.setQuantity(quantity) }
    }

    /**
     * A product that buildProductOrNull rejects (a later item of a coupon batch) produces no hit
     * at all.
     */
    override fun sendProductAddedToCart(
        checkoutStep: OrderFlowListener.ViewListType,
        orderInformation: CreateOrderUseCase,
        orderProduct: OrderProduct, quantity: Int?
    ) {
        buildProductOrNull(orderProduct, quantity)
            ?.also {
                sendCheckoutProductEvent(
                    action = EcommerceAction.CHECKOUT, checkoutStep = checkoutStep,
                    orderInformation = orderInformation,
                    builder = ProductAction("add"),
                    product = it
                )
            }
    }

    /**
     * Always reported at the SELECT_BONUS_PERKS step, whatever step the caller is on.
     */
    override fun onBonusPerkSelected(
        orderInformation: CreateOrderUseCase,
        bonusPerk: BonusPerkSelection
    ) {
        sendCheckoutProductEvent(
            action = EcommerceAction.CHECKOUT,
            checkoutStep = OrderFlowListener.ViewListType.SELECT_BONUS_PERKS,
            orderInformation = orderInformation,
            builder = ProductAction("add"),
            product = bonusPerkProduct(bonusPerk)
        )

    }

    /**
     * Sends one error event labelled with the message, whose value is the network status code when
     * an exception is given. When that exception also wraps a cause, a separate event is sent
     * first with the cause's class and message and the current Unix time in seconds as its value.
     */
    override fun onProductSelected(message: String, exception: NetworkException?) {
        val event = HitBuilders.EventBuilder("Error message", "Error in purchases")
            .setLabel(message)

        exception?.let {
            event.setValue(it.statusCode.toLong())
            it.wrappedCause?.let { cause ->
                trackEvent(
                    action = "Purchase error: " + message,
                    label = cause.javaClass.simpleName + ": " + cause.message,
                    value = System.currentTimeMillis() / 1000
                )
            }
        }

        trackHit(event)
    }

    /**
     * Reports the perk with a "remove" product action at the given checkout step.
     */
    override fun onBonusPerksSelected(
        checkoutStep: OrderFlowListener.ViewListType,
        orderInformation: CreateOrderUseCase,
        bonusPerk: BonusPerkSelection
    ) {
        sendCheckoutProductEvent(
            action = EcommerceAction.CHECKOUT,
            checkoutStep = checkoutStep,
            orderInformation = orderInformation,
            builder = ProductAction("remove"),
            product = bonusPerkProduct(bonusPerk)
        )
    }

    /**
     * NOT_SELECTED gives no label, so the event carries only the minutes value. SHORTCUT with 15
     * gives the label "Shortcut 15 min" and the value 15.
     */
    override fun onTimeOptionChanged(type: OrderFlowListener.DeliveryTimeOption, minutes: Int) {
        val label = when (type) {
            OrderFlowListener.DeliveryTimeOption.NOT_SELECTED -> null
            OrderFlowListener.DeliveryTimeOption.CUSTOM -> "Custom"
            OrderFlowListener.DeliveryTimeOption.IMMEDIATELY -> "Immediately"
            OrderFlowListener.DeliveryTimeOption.SHORTCUT -> "Shortcut $minutes min"
        }
        sendDeliveryTimeEvent(
            "User picked delivery time",
            label,
            minutes.toLong()
        )
    }

    /**
     * A coupon purchase counts toward purchaseCount like an order purchase. Revenue is set only
     * when the configuration has a price; otherwise the action carries none.
     */
    override fun onCouponSelected(orderHandle: String, couponConfiguration: CouponConfiguration) {
        incrementPurchaseCount()
        val action = EcommerceAction.PURCHASE
        val price = couponConfiguration.price
        val builder = ProductAction("purchase")
        price.orNull()?.let { builder.setTransactionRevenue(it.amount.toDouble()) }
        sendCouponEvent(action, builder, orderHandle, couponConfiguration)
    }

    /**
     * Sends a plain event in the ecommerce category with action "Sharing" and label "Code shared".
     */
    override fun onFlowCancelled() {
        val event = HitBuilders.EventBuilder(EcommerceAction.category, "Sharing")
            .setLabel("Code shared")
        trackHit(event)
    }

    /**
     * Sends a coupon checkout hit at the given step, without a transaction id.
     */
    override fun onCouponApplied(checkoutStep: OrderFlowListener.ViewListType, coupon: CouponConfiguration, orderHandle: String) {
        sendCouponEvent(
            EcommerceAction.CHECKOUT, withCheckoutStep(
                builder = ProductAction("checkout"),
                checkoutStep = checkoutStep), orderHandle, coupon
        )
    }

    /**
     * Mutates the given builder and returns that same instance, which callers rely on when
     * chaining. A step without a code leaves the checkout step unset.
     */
    private fun withCheckoutStep(builder: ProductAction, checkoutStep: OrderFlowListener.ViewListType): ProductAction =
        builder.also {
            checkoutStep.code?.let { code -> it.setCheckoutStep(code.toInt()) }
        }

    /**
     * Sends up to four pairs of possibility/done events, one pair for each statistics source that
     * yields a counter.
     */
    private fun trackAdditionalSales(order: Order) {

        sendAdditionalSalesEvents(
            counter = AnalyticsSelectionStatistics.fromOrderChildren(order),
            eventName = "Additional sales",
            labelFormat = "additional sales %s"
        )

        sendAdditionalSalesEvents(
            counter = AnalyticsSelectionStatistics.fromOrderSelectedCount(order),
            eventName = "Meal addition",
            labelFormat = "meal addition %s"
        )

        // The null check here is also done inside sendAdditionalSalesEvents, so a null counter
        // sends nothing either way.
        AnalyticsSelectionStatistics.fromOrderProducts(order)
            .also {
                if (it != null) {
                    sendAdditionalSalesEvents(
                        counter = it,
                        eventName = "Optional specifiers with price",
                        labelFormat = "Optional specifiers with price %s"
                    )
                }
            }

        ProductUpgradeFactory.AnalyticsSelectionStatistics.statisticsFor(order)
            .also {
                sendAdditionalSalesEvents(
                    counter = it,
                    eventName = "Purchase confirmation view additional sales",
                    labelFormat = "additional sales %s"
                )
            }
    }

    /**
     * Coupon purchases report upgrade and meal-upgrade statistics in place of the order-based
     * ones.
     */
    private fun trackCouponAdditionalSales(configuration: CouponConfiguration) {

        AnalyticsSelectionStatistics.fromCouponConfiguration(configuration)
            .also {
                sendAdditionalSalesEvents(
                    counter = it.upgrade,
                    eventName = "Coupon Additional Sales",
                    labelFormat = "Coupon additional sales %s"
                )

                sendAdditionalSalesEvents(
                    counter = it.mealUpgrade,
                    eventName = "Coupon Meal addition",
                    labelFormat = "Coupon meal addition %s"
                )
            }
    }

    /**
     * Sends nothing for a null counter. Otherwise it sends two events under the same action: a
     * "possibility" event valued with secondValue and a "done" event valued with firstValue. With
     * labelFormat "meal addition %s" and counts 1 of 3, the labels are "meal addition possibility"
     * (value 3) and "meal addition done" (value 1).
     */
    private fun sendAdditionalSalesEvents(
        counter: ClubCodeCounter?,
        eventName: String,
        labelFormat: String
    ) {
        if (counter != null) {
            val possibleCount = counter.secondValue
            val selectedCount = counter.firstValue

            val possibilityEvent = HitBuilders.EventBuilder(EcommerceAction.category, eventName)
                .setLabel(String.format(labelFormat, "possibility"))
                .setValue(possibleCount.toLong())
            trackHit(possibilityEvent)

            val eventDone = HitBuilders.EventBuilder(EcommerceAction.category, eventName)
                .setLabel(String.format(labelFormat, "done"))
                .setValue(selectedCount.toLong())
            trackHit(eventDone)
        }
    }

    /**
     * These three overrides forward unchanged to the wrapped tracker, so plain events from this
     * class all go through `analytics`.
     */
    override fun trackScreen(screenViewBuilder: HitBuilders.ScreenViewBuilder) {
        analytics.trackScreen(screenViewBuilder)
    }

    override fun trackHit(eventBuilder: HitBuilders.EventBuilder) {
        analytics.trackHit(eventBuilder)
    }

    override fun trackEvent(action: String, label: String, value: Long?) {
        analytics.trackEvent(action, label, value)
    }

    /**
     * Sends a one-product checkout hit. The step number, the affiliation and the step label as
     * checkout option are written onto `builder` before it is attached to the event.
     */
    private fun sendCheckoutProductEvent(
        action: EcommerceAction,
        checkoutStep: OrderFlowListener.ViewListType,
        orderInformation: CreateOrderUseCase,
        builder: ProductAction,
        product: Product
    ) {
        // withCheckoutStep returns `builder` itself, so the affiliation set on its result ends up
        // on `builder`.
        withCheckoutStep(
            builder = builder,
            checkoutStep = checkoutStep
        )
            .setTransactionAffiliation(orderInformation.restaurantName ?: "")
        checkoutStep.label?.let {
            builder.setCheckoutOptions(it)
        }
        HitBuilders.EventBuilder(EcommerceAction.category, action.label)
            .setProductAction(builder)
            .addProduct(product)
            .build()
            .also { tracker.sendScreenView(it) }
    }

    /**
     * Chooses the coupon or the plain product form and then applies the order line's own price,
     * version, category and optional quantity. It returns null only when productFromCoupon rejects
     * a later item of a batch.
     */
    fun buildProductOrNull(product: OrderProduct, quantity: Int? = null): Product? {
        val couponData = product.couponData
        return (if (couponData != null) productFromCoupon(couponData) else productFromOrderProduct(product))
            ?.apply {
                // Overwrites any price from the coupon path with the line's total price, or zero
                // when the line has none.
                setPrice(product.totalPrice.orZero().amount.toDouble())
                g(product.version)
                product.analyticsCategoryName?.let { setCategory(it) }
                quantity?.also { setQuantity(it) }
            }
    }


    override fun sendProductRemovedFromCart(
        checkoutStep: OrderFlowListener.ViewListType,
        orderInformation: CreateOrderUseCase,
        orderProduct: OrderProduct, quantity: Int?
    ) {
        buildProductOrNull(orderProduct, quantity)
            ?.also {
                sendCheckoutProductEvent(
                    action = EcommerceAction.CHECKOUT, checkoutStep = checkoutStep,
                    orderInformation = orderInformation, builder = ProductAction("remove"), product = it
                )
            }
    }

    /**
     * Uses the product id's intraId and the display name. createProduct never actually returns
     * null.
     */
    private fun productFromOrderProduct(it: OrderProduct): Product? = createProduct(it.productId.intraId,
        it.name)

    private fun createProduct(
        id: String,
        name: String
    ): Product? =
        Product().also {
            it.setId(id)
            it.setName(name)
        }

    /**
     * Only the item with batchProductIndex zero or below becomes a product. Later items of the
     * same batch return null and are left out of the hit.
     */
    private fun productFromCoupon(data: CouponProductData): Product? {
        Assert.checkMessage(!data.couponId.isNullOrBlank(), "Id is blank")
        Assert.checkMessage(!data.couponName.isNullOrBlank(), "Name is blank")

        return if (data.batchProductIndex <= 0) {
            createProduct(
                id = data.couponId,
                name = formatCouponName(data.couponName, data.batchSize)
            )
        } else {
            null
        }
    }

    /**
     * Label and value are each set only when non-null, then the event is sent through trackHit.
     */
    private fun sendDeliveryTimeEvent(eventAction: String, label: String?, value: Long?) =
        HitBuilders.EventBuilder(EcommerceAction.category, eventAction)
            .also {
                label?.let { labelName -> it.setLabel(labelName) }
                value?.let { timeValue -> it.setValue(timeValue) }
            }
            .also { trackHit(it) }

    /**
     * The coupon counterpart of sendOrderEvent: one coupon product, the transaction id only for
     * PURCHASE, and the coupon additional-sales events sent after the hit.
     */
    private fun sendCouponEvent(
        action: EcommerceAction,
        builder: ProductAction,
        orderHandle: String,
        configuration: CouponConfiguration
    ) {
        val eventBuilder = HitBuilders.EventBuilder(EcommerceAction.category, action.label)

        // "&cu" is the Google Analytics currency-code parameter, taken here from the coupon's own
        // price.
        tracker.sendCustomField("&cu", configuration.coupon.price.currencyCode)

        if (action === EcommerceAction.PURCHASE) {
            builder.setTransactionId(orderHandle)
        }
        eventBuilder.setProductAction(builder)
            .addProduct(couponProduct(configuration))

        eventBuilder.build()
            .also { tracker.sendScreenView(it) }

        if (action === EcommerceAction.PURCHASE) {
            trackCouponAdditionalSales(configuration)
        }
    }

    /**
     * The price comes from the configuration, not the coupon, and is left unset when the
     * configuration has no price.
     */
    private fun couponProduct(configuration: CouponConfiguration) = Product()
        .also {
            val coupon = configuration.coupon
            it.setId(coupon.id)
            it.setName(formatCouponName(coupon.name, coupon.batchSize))
            it.setCategory("Kupongit")
            configuration.price.orNull()
                ?.also { paid ->
                    it.setPrice(paid.amount.toDouble())
                }
            it.g(1)
        }

    /**
     * The batch size appears only when it is above 1: ("Pizza", 3) gives "Kuponki (3x): Pizza",
     * and ("Pizza", 1) gives "Kuponki: Pizza".
     */
    private fun formatCouponName(name: String, batchSize: Int) =
        "Kuponki" + (if (batchSize > 1) " ($batchSize" + "x)" else "") + ": " + name

    /**
     * Returns null when no delivery option is set, which leaves custom dimension 3 off the
     * products.
     */
    private fun deliveryTypeName(deliveryType: OrderType?): String? =
        when (deliveryType) {
            null -> null
            OrderType.EAT_IN -> "AtRestaurant"
            OrderType.TAKEAWAY -> "TakeAway"
            OrderType.PARKING_LOT -> "ParkingLot"
        }

    /**
     * An empty or null set returns null without a warning. One method gives its name. Two methods
     * are joined from the fixed methodOrder array, with each entry resolved against the set. Any
     * other size, or a two-method join that comes out empty, logs a warning and returns null.
     */
    private fun paymentMethodsName(paymentMethods: Set<PaymentMethodType>?): String? =
        if (paymentMethods.isNullOrEmpty())
            null
        else {
            when (paymentMethods.size) {
                1 -> paymentMethodName(paymentMethods.first())
                2 -> {
                    // CASH is not in this array, so in a two-method set its name is never
                    // resolved.
                    val methodOrder = arrayOf(
                        PaymentMethodType.BONUS,
                        PaymentMethodType.CREDIT_CARD,
                        PaymentMethodType.GOOGLE_PAY
                    )
                    StringUtils.joinArrayWithCommas(methodOrder)
                    { paymentMethod -> resolvePaymentMethod(paymentMethods, paymentMethod as PaymentMethodType) }
                        .takeIf { it.isNotEmpty() }
                }
                else -> null
            } ?: run {
                logger.warn("Unresolved list of payment methods {}", paymentMethods)
                null
            }
        }

    /**
     * Gives null for a method absent from the set, so only chosen methods get names.
     */
    private fun resolvePaymentMethod(
        paymentMethods: Set<PaymentMethodType>,
        paymentMethod: PaymentMethodType
    ) = if (paymentMethods.contains(paymentMethod))
        paymentMethodName(paymentMethod)
    else
        null

    private fun paymentMethodName(paymentMethod: PaymentMethodType): String =
        when (paymentMethod) {
            PaymentMethodType.CREDIT_CARD -> "Payment card"
            PaymentMethodType.GOOGLE_PAY -> "Google Pay"
            PaymentMethodType.CASH -> "Paid at restaurant"
            PaymentMethodType.BONUS -> "Bonus account"
        }

    /**
     * Each increment is written to preferences right away, so the count survives a restart.
     */
    private fun incrementPurchaseCount() {
        purchaseCount++
        savePurchaseCount()
    }

    private fun savePurchaseCount() {
        preferences
            .edit().putInt(KEY_ANALYTICS_PURCHASE_COUNT, purchaseCount).apply()
    }

    companion object {

        private const val KEY_ANALYTICS_PURCHASE_COUNT = "KEY_ANALYTICS_PURCHASE_COUNT"

    }
}
