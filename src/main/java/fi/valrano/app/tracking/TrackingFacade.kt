package fi.valrano.app.tracking

import android.content.Context
import android.os.Bundle
import com.facebook.u
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics.BaseEvent
import fi.valrano.app.analytics5.CheckoutAnalytics
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.busy2.DeviceIdStore
import fi.valrano.app.catalog.RegionOfUse
import fi.valrano.app.catalog.StringFlag
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.coupon.CouponConfiguration
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import fi.valrano.app.session2.Session2
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.ProxyUtils
import fi.valrano.app.util2.WeakEventSubscriber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.math.BigDecimal

/**
 * Facebook receives only the cart, coupon and add-to-cart events and the hashed user ID; every
 * other AnalyticsEventSink call is passed unchanged to appController.
 */
class TrackingFacade(context: Context, eventBus: EventBus, private val deviceIdStorage: DeviceIdStore) :
    AnalyticsEventSink {
    private val appController: AnalyticsEventSink
    private val analytics: ProductUpdateCallback

    init {
        appController = ProxyUtils.noImplementationProxy(AnalyticsEventSink::class.java)
        analytics = FacebookEventLogger(context)

        // Runs before the first user ID is pushed to the Facebook logger.
        u.S(context, true)
        // The device-based ID is set first so events have a user ID even before any session event
        // arrives.
        updateDeviceId()

        // Registered after the device ID is set. The subscription is sticky, so registering
        // delivers the latest session straight away, and that session's ID replaces the device ID.
        eventBus.register(SessionSubscriber(eventBus, this))
    }

    private fun updateDeviceId() {
        val userId = deviceIdStorage.deviceId
        val hash = hashUserId(userId)
        analytics.onItemRemoved(hash.toString())
    }

    /**
     * A logged-in session is identified by its store ID; otherwise the device ID is used. Both are
     * hashed before they are sent.
     */
    private fun resolveUserId(session: Session2): String {
        return if (session.isLoggedIn()) {
            session.getStore().getId().toString()
        } else {
            deviceIdStorage.deviceId
        }
    }

    /**
     * Rolling hash: key = char + (key << 6) + (key << 16) - key, wrapping on Int overflow. For
     * "ab": 97, then 98 + 6208 + 6356992 - 97 = 6363201. An empty ID gives 0, and different IDs
     * can give the same hash.
     */
    private fun hashUserId(userId: String): Int {
        var key = 0
        for (i in userId.indices) {
            key = userId[i].code + (key shl 6) + (key shl 16) - key
        }
        return key
    }

    /**
     * Called for every session change, so login and logout change the ID sent to Facebook.
     */
    private fun updateUserId(session: Session2) {
        val userId: String = resolveUserId(session)
        val hash: Int = hashUserId(userId)
        analytics.onItemRemoved(hash.toString())
    }

    override fun setTrackingEnabled(enabled: Boolean) {
        appController.setTrackingEnabled(enabled)
    }

    override fun setAdsEnabled(value: Boolean) {
        appController.setAdsEnabled(value)
    }

    override fun setOptOut(value: Boolean) {
        appController.setOptOut(value)
    }

    override fun trackRegionChanged(regionOfUse: RegionOfUse) {
        appController.trackRegionChanged(regionOfUse)
    }

    override fun trackRestaurantSelected(restaurantName: String) {
        appController.trackRestaurantSelected(restaurantName)
    }

    override fun trackServiceSelected(serviceType: StringFlag) {
        appController.trackServiceSelected(serviceType)
    }

    override fun trackServiceDeselected(serviceType: StringFlag) {
        appController.trackServiceDeselected(serviceType)
    }

    /**
     * Cart changes are logged as purchases, with the product count as fb_num_items.
     */
    override fun trackCartChanged(orderInformation: CreateOrderUseCase) {
        val currencyCode: String = orderInformation.getOrder().getTotalPrice().getCurrencyCode()
        // A missing total is logged as zero. The currency code is read from the total before
        // orZero.
        val amount: BigDecimal = orderInformation.getOrder().getTotalPrice().orZero().getAmount()
        logPurchase(currencyCode, amount, orderInformation.getProductCount())
    }

    /**
     * Logs the coupon's maximum discount as a one-item purchase. A missing maximum is logged as
     * zero.
     */
    override fun trackCouponDiscount(orderHandle: String, coupon: CouponConfiguration) {
        val amount: MonetaryAmount = coupon.getMaxDiscount().orZero()
        logPurchase(amount.getCurrencyCode(), amount.getAmount())
    }

    private fun logPurchase(currencyCode: String, price: BigDecimal, quantity: Int = 1) {
        val params = Bundle()
        params.putInt("fb_num_items", quantity)
        analytics.onPriceChanged(price, currencyCode, params)
    }

    override fun trackSessionCleared() {
        appController.trackSessionCleared()
    }

    override fun trackReset() {
        appController.trackReset()
    }

    override fun trackProductAdded(
        checkoutStep: CheckoutAnalytics.ViewListType,
        orderInformation: CreateOrderUseCase,
        orderProduct: OrderProduct,
        batchIndex: Int?,
    ) {
        // Null when the product has no total price. The add-to-cart event is then logged without a
        // value.
        val price: Double? = orderProduct.getTotalPrice().orNull()?.getAmount()?.toDouble()

        val params = Bundle()
        params.putString("fb_content_type", "product")
        params.putString(
            "fb_content_id",
            orderProduct.getProductId().getValue()
        )
        // The currency comes from the order, not from the product's price.
        params.putString("fb_currency", orderInformation.getCurrencyCode())
        analytics.onItemUpdated("fb_mobile_add_to_cart", price, params)
    }

    override fun trackProductRemoved(
        checkoutStep: CheckoutAnalytics.ViewListType,
        orderInformation: CreateOrderUseCase,
        orderProduct: OrderProduct,
        batchIndex: Int?,
    ) {
        appController.trackProductRemoved(checkoutStep, orderInformation, orderProduct, batchIndex)
    }

    override fun trackBonusPerkSelected(
        orderInformation: CreateOrderUseCase,
        bonusPerk: BonusPerkSelection,
    ) {
        appController.trackBonusPerkSelected(orderInformation, bonusPerk)
    }

    override fun trackOrder(orderInformation: CreateOrderUseCase) {
        appController.trackOrder(orderInformation)
    }

    override fun trackBonusPerksSelected(
        checkoutStep: CheckoutAnalytics.ViewListType,
        orderInformation: CreateOrderUseCase,
        bonusPerk: BonusPerkSelection,
    ) {
        appController.trackBonusPerksSelected(checkoutStep, orderInformation, bonusPerk)
    }

    override fun trackCouponApplied(
        checkoutStep: CheckoutAnalytics.ViewListType,
        coupon: CouponConfiguration,
        orderHandle: String,
    ) {
        appController.trackCouponApplied(checkoutStep, coupon, orderHandle)
    }

    override fun trackStepShown(checkoutStep: CheckoutAnalytics.ViewListType, orderInformation: CreateOrderUseCase) {
        appController.trackStepShown(checkoutStep, orderInformation)
    }

    override fun trackTimeOptionChanged(type: CheckoutAnalytics.DeliveryTimeOption, batchIndex: Int) {
        appController.trackTimeOptionChanged(type, batchIndex)
    }

    override fun trackMessageShown(message: String?) {
        appController.trackMessageShown(message)
    }

    override fun trackCheckoutStarted() {
        appController.trackCheckoutStarted()
    }

    override fun trackMessage(message: String, exception: NetworkException?) {
        appController.trackMessage(message, exception)
    }

    override fun trackDismissed() {
        appController.trackDismissed()
    }

    override fun trackRestaurantOpened(restaurantName: String) {
        appController.trackRestaurantOpened(restaurantName)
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

    override fun trackBatch(topics: List<*>) {
        appController.trackBatch(topics)
    }

    override fun trackUserEvent(event: AnalyticsEventSink.UserEvent) {
        appController.trackUserEvent(event)
    }

    override fun trackPrizeWon(prizeName: String) {
        appController.trackPrizeWon(prizeName)
    }

    override fun trackNotification(
        notificationMessageEvent: AnalyticsEventSink.NotificationEvent,
        token: String?,
        messageId: String?,
    ) {
        appController.trackNotification(notificationMessageEvent, token, messageId)
    }

    override fun trackTextInput(inputName: String?) {
        appController.trackTextInput(inputName)
    }

    override fun trackFlowCancelled() {
        appController.trackFlowCancelled()
    }

    override fun trackSearch(inputName: String) {
        appController.trackSearch(inputName)
    }

    override fun trackRestaurantViewed(restaurantName: String) {
        appController.trackRestaurantViewed(restaurantName)
    }

    override fun trackRestaurantClosed(restaurantName: String) {
        appController.trackRestaurantClosed(restaurantName)
    }

    override fun trackRestaurantChanged(restaurantName: String) {
        appController.trackRestaurantChanged(restaurantName)
    }

    override fun trackCheckoutCompleted() {
        appController.trackCheckoutCompleted()
    }

    override fun flushEvents() {
        appController.flushEvents()
    }

    override fun trackStepChanged(slideIndex: Int, position: Int) {
        appController.trackStepChanged(slideIndex, position)
    }

    override fun trackReferral(
        referringLink: String,
        source: String?,
        medium: String?,
        campaign: String?,
    ) {
        appController.trackReferral(referringLink, source, medium, campaign)
    }

    /**
     * getTarget() may return null. The session event is then ignored.
     */
    class SessionSubscriber(eventBus: EventBus, target: TrackingFacade) :
        WeakEventSubscriber<TrackingFacade>(eventBus, target) {
        /**
         * Sticky delivery also hands over a session posted before registration.
         */
        @Subscribe(priority = 100, sticky = true)
        fun onSessionChanged(sessionChanged: SessionContext.SessionSupplier) {
            getTarget()?.updateUserId(sessionChanged.session)
        }
    }
}
