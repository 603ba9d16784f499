/*
 * AnalyticsEventSink that sends purchases and add-to-cart events to Facebook through
 * FacebookEventLogger, and passes every other call unchanged to appController. At construction it
 * limits Facebook event and data usage and sets a hashed device ID as the user ID. It also
 * registers a SessionSubscriber on the event bus, which replaces that ID with a hash of the
 * account ID or device ID on each session change. Only the hash, never the raw ID, is given to
 * Facebook.
 */
package fi.valrano.app.tracking

import android.content.Context
import android.os.Bundle
import com.facebook.FacebookSdk
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics.BaseEvent
import fi.valrano.app.analytics5.OrderFlowListener
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.busy2.DeviceIdStore
import fi.valrano.app.catalog.RegionOfUse
import fi.valrano.app.catalog.StringFlag
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.coupon.CouponConfiguration
import fi.valrano.app.domain.model.notifications.NotificationTopic
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import fi.valrano.app.session2.Session2
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.noImplementationProxy
import fi.valrano.app.util2.WeakEventSubscriber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.math.BigDecimal

/**
 * deviceIdStorage is kept for later session changes, where an unauthenticated session falls back
 * to the device ID.
 */
class TrackingFacade(context: Context, eventBus: EventBus, private val deviceIdStorage: DeviceIdStore) :
    AnalyticsEventSink {
    private val appController: AnalyticsEventSink
    private val analytics: ProductUpdateCallback

    init {
        // Every delegating override below calls this proxy, so what those calls do depends on
        // noImplementationProxy.
        appController = noImplementationProxy(AnalyticsEventSink::class.java)
        analytics = FacebookEventLogger(context)

        FacebookSdk.setLimitEventAndDataUsage(context, true)
        // analytics must be assigned before this call, because updateDeviceId uses it.
        updateDeviceId()

        // Registration comes last. A sticky SessionSupplier that was already posted is delivered
        // during register, which calls updateUserId, so every field must be set by then.
        eventBus.register(SessionSubscriber(eventBus, this))
    }

    private fun updateDeviceId() {
        val userId = deviceIdStorage.deviceId
        val hash = hashUserId(userId)
        analytics.onItemRemoved(hash.toString())
    }

    private fun resolveUserId(session: Session2): String {
        return if (session.isAuthenticated()) {
            session.getStore().getId().toString()
        } else {
            deviceIdStorage.deviceId
        }
    }

    /**
     * Each step computes key * 65599 + char code, since the shifts add key * 64 and key * 65536
     * and then subtract key, and Int overflow wraps. For example, "ab" gives 97, then 98 + 97 *
     * 65599 = 6363201. An empty ID gives 0.
     */
    private fun hashUserId(userId: String): Int {
        var key = 0
        for (i in userId.indices) {
            key = userId[i].code + (key shl 6) + (key shl 16) - key
        }
        return key
    }

    private fun updateUserId(session: Session2) {
        val userId: String = resolveUserId(session)
        val hash: Int = hashUserId(userId)
        analytics.onItemRemoved(hash.toString())
    }

    /**
     * This and the other overrides that only call appController pass their arguments through. Only
     * onCartItemChanged, onCouponSelected and sendProductAddedToCart reach Facebook.
     */
    override fun setTrackingEnabled(enabled: Boolean) {
        appController.setTrackingEnabled(enabled)
    }

    override fun setButtonEnabled(value: Boolean) {
        appController.setButtonEnabled(value)
    }

    override fun setProgressVisible(value: Boolean) {
        appController.setProgressVisible(value)
    }

    override fun navigateToDetails(regionOfUse: RegionOfUse) {
        appController.navigateToDetails(regionOfUse)
    }

    override fun showCode(restaurantName: String) {
        appController.showCode(restaurantName)
    }

    override fun showRestaurant(serviceType: StringFlag) {
        appController.showRestaurant(serviceType)
    }

    override fun hideRestaurant(serviceType: StringFlag) {
        appController.hideRestaurant(serviceType)
    }

    /**
     * The currency code is read from the raw price, and the amount from orZero. The quantity
     * logged is the order's product count.
     */
    override fun onCartItemChanged(orderInformation: CreateOrderUseCase) {
        val currencyCode: String = orderInformation.order.price.currencyCode
        val amount: BigDecimal = orderInformation.order.price.orZero().amount
        logPurchase(currencyCode, amount, orderInformation.productCount)
    }

    /**
     * Logs the coupon's price as a one-item purchase. A missing price is logged as zero.
     */
    override fun onCouponSelected(orderHandle: String, coupon: CouponConfiguration) {
        val amount: MonetaryAmount = coupon.getPrice().orZero()
        logPurchase(amount.currencyCode, amount.amount)
    }

    /**
     * fb_num_items defaults to 1 for single coupon purchases.
     */
    private fun logPurchase(currencyCode: String, price: BigDecimal, quantity: Int = 1) {
        val params = Bundle()
        params.putInt("fb_num_items", quantity)
        analytics.onPriceChanged(price, currencyCode, params)
    }

    override fun clearCode() {
        appController.clearCode()
    }

    override fun navigateBack() {
        appController.navigateBack()
    }

    override fun sendProductAddedToCart(
        checkoutStep: OrderFlowListener.ViewListType,
        orderInformation: CreateOrderUseCase,
        orderProduct: OrderProduct,
        batchIndex: Int?,
    ) {
        // A missing total price gives null, and the event is then logged without a value.
        val price: Double? = orderProduct.totalPrice.orNull()?.amount?.toDouble()

        val params = Bundle()
        params.putString("fb_content_type", "product")
        params.putString(
            "fb_content_id",
            orderProduct.productId.intraId
        )
        // The currency comes from the order, not from the product.
        params.putString("fb_currency", orderInformation.currencyCode)
        analytics.onItemUpdated("fb_mobile_add_to_cart", price, params)
    }

    override fun sendProductRemovedFromCart(
        checkoutStep: OrderFlowListener.ViewListType,
        orderInformation: CreateOrderUseCase,
        orderProduct: OrderProduct,
        batchIndex: Int?,
    ) {
        // Removals are not sent to Facebook.
        appController.sendProductRemovedFromCart(checkoutStep, orderInformation, orderProduct, batchIndex)
    }

    override fun onBonusPerkSelected(
        orderInformation: CreateOrderUseCase,
        bonusPerk: BonusPerkSelection,
    ) {
        appController.onBonusPerkSelected(orderInformation, bonusPerk)
    }

    override fun onOrderReset(orderInformation: CreateOrderUseCase) {
        appController.onOrderReset(orderInformation)
    }

    override fun onBonusPerksSelected(
        checkoutStep: OrderFlowListener.ViewListType,
        orderInformation: CreateOrderUseCase,
        bonusPerk: BonusPerkSelection,
    ) {
        appController.onBonusPerksSelected(checkoutStep, orderInformation, bonusPerk)
    }

    override fun onCouponApplied(
        checkoutStep: OrderFlowListener.ViewListType,
        coupon: CouponConfiguration,
        orderHandle: String,
    ) {
        appController.onCouponApplied(checkoutStep, coupon, orderHandle)
    }

    override fun onStepShown(checkoutStep: OrderFlowListener.ViewListType, orderInformation: CreateOrderUseCase) {
        appController.onStepShown(checkoutStep, orderInformation)
    }

    override fun onTimeOptionChanged(type: OrderFlowListener.DeliveryTimeOption, batchIndex: Int) {
        appController.onTimeOptionChanged(type, batchIndex)
    }

    override fun showHint(message: String?) {
        appController.showHint(message)
    }

    override fun onCheckoutStarted() {
        appController.onCheckoutStarted()
    }

    override fun onProductSelected(message: String, exception: NetworkException?) {
        appController.onProductSelected(message, exception)
    }

    override fun dismissDialog() {
        appController.dismissDialog()
    }

    override fun showTitle(restaurantName: String) {
        appController.showTitle(restaurantName)
    }

    override fun trackEvent(action: String, label: String, value: Long?) {
        appController.trackEvent(action, label, value)
    }

    override fun trackEvent(event: BaseEvent) {
        appController.trackEvent(event)
    }

    override fun trackEvents(events: Iterable<BaseEvent>) {
        appController.trackEvents(events)
    }

    override fun trackBatch(topics: List<NotificationTopic>) {
        appController.trackBatch(topics)
    }

    override fun trackUserEvent(event: AnalyticsEventSink.UserEvent) {
        appController.trackUserEvent(event)
    }

    override fun showDialogMessage(prizeName: String) {
        appController.showDialogMessage(prizeName)
    }

    override fun trackNotification(
        notificationMessageEvent: AnalyticsEventSink.NotificationEvent,
        token: String?,
        messageId: String?,
    ) {
        appController.trackNotification(notificationMessageEvent, token, messageId)
    }

    override fun showSubtitle(inputName: String?) {
        appController.showSubtitle(inputName)
    }

    override fun onFlowCancelled() {
        appController.onFlowCancelled()
    }

    override fun showError(inputName: String) {
        appController.showError(inputName)
    }

    override fun showMessage(restaurantName: String) {
        appController.showMessage(restaurantName)
    }

    override fun showWarning(restaurantName: String) {
        appController.showWarning(restaurantName)
    }

    override fun showLabel(restaurantName: String) {
        appController.showLabel(restaurantName)
    }

    override fun confirm() {
        appController.confirm()
    }

    override fun showDialog() {
        appController.showDialog()
    }

    override fun navigateToPage(slideIndex: Int, position: Int) {
        appController.navigateToPage(slideIndex, position)
    }

    override fun showDetails(
        referringLink: String,
        source: String?,
        medium: String?,
        campaign: String?,
    ) {
        appController.showDetails(referringLink, source, medium, campaign)
    }

    /**
     * The subscriber reaches the facade only through getTarget(), which may return null. It
     * subscribes at priority 100 and also receives the sticky session event.
     */
    class SessionSubscriber(eventBus: EventBus, target: TrackingFacade) :
        WeakEventSubscriber<TrackingFacade>(eventBus, target) {
        @Subscribe(priority = 100, sticky = true)
        fun onSessionChanged(sessionChanged: SessionContext.SessionSupplier) {
            // Does nothing when getTarget() returns null.
            getTarget()?.updateUserId(sessionChanged.get())
        }
    }
}
