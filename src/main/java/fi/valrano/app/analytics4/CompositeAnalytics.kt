/*
 * Single implementation of the app's analytics, club-code, navigation, checkout and dialog
 * interfaces, forwarding each call to the collaborator that handles it. Hits built here, and those
 * from feature trackers routed back through DelegatingAnalytics, all pass through trackHit or
 * trackScreen. These first hand the builder to segmentAnalytics, then build the map and send it on
 * the shared AnalyticsTracker2. The event helpers below only assemble builders and leave sending
 * to trackHit.
 */
package fi.valrano.app.analytics4

import com.google.android.gms.analytics.HitBuilders
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics.ClubCodeDialog
import fi.valrano.app.analytics.ClubCodeNavigation
import fi.valrano.app.analytics.ClubCodeView
import fi.valrano.app.analytics5.OrderFlowListener
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.catalog.RegionOfUse
import fi.valrano.app.catalog.StringFlag
import fi.valrano.app.domain.model.coupon.CouponConfiguration
import fi.valrano.app.domain.model.notifications.NotificationTopic
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection

/**
 * Each constructor parameter is typed by the interface it serves here, so any implementation of
 * that role can be passed. The factory passes AnalyticsTracker3, DimensionsTracker,
 * EcommerceTracker and SpinnerAnalytics.
 */
@Suppress("DEPRECATION")
class CompositeAnalytics(
        private val tracker: AnalyticsTracker2,
        private val miscAnalytics: ClubCodeView,
        private val segmentAnalytics: TrackerDelegate,
        private val checkoutAnalytics: OrderFlowListener,
        private val spinnerAnalytics: ClubCodeDialog
) : AnalyticsEventSink, AnalyticsTracker, ClubCodeView, ClubCodeNavigation, OrderFlowListener, ClubCodeDialog {
    /**
     * Dialog calls go unchanged to spinnerAnalytics.
     */
    override fun dismissDialog() {
        spinnerAnalytics.dismissDialog()
    }

    override fun showDialog() {
        spinnerAnalytics.showDialog()
    }

    override fun showDialogMessage(prizeName: String) {
        spinnerAnalytics.showDialogMessage(prizeName)
    }

    override fun confirm() {
        spinnerAnalytics.confirm()
    }

    /**
     * Club-code view calls, from here through hideRestaurant, go unchanged to miscAnalytics.
     */
    override fun showDetails(referringLink: String, cookieLink: String?, webLink: String?, customerName: String?) {
        miscAnalytics.showDetails(referringLink, cookieLink, webLink, customerName)
    }

    override fun showRestaurant(serviceType: StringFlag) {
        miscAnalytics.showRestaurant(serviceType)
    }

    override fun clearCode() {
        miscAnalytics.clearCode()
    }

    override fun setButtonEnabled(enabled: Boolean) {
        miscAnalytics.setButtonEnabled(enabled)
    }

    override fun showCode(restaurantName: String) {
        miscAnalytics.showCode(restaurantName)
    }

    override fun showSubtitle(subtitle: String?) {
        miscAnalytics.showSubtitle(subtitle)
    }

    override fun showHint(id: String?) {
        miscAnalytics.showHint(id)
    }

    override fun showTitle(searchString: String) {
        miscAnalytics.showTitle(searchString)
    }

    override fun showWarning(restaurantName: String) {
        miscAnalytics.showWarning(restaurantName)
    }

    override fun showError(restaurantName: String) {
        miscAnalytics.showError(restaurantName)
    }

    override fun showMessage(restaurantName: String) {
        miscAnalytics.showMessage(restaurantName)
    }

    override fun setProgressVisible(visible: Boolean) {
        miscAnalytics.setProgressVisible(visible)
    }

    override fun showLabel(restaurantName: String) {
        miscAnalytics.showLabel(restaurantName)
    }

    override fun hideRestaurant(serviceType: StringFlag) {
        miscAnalytics.hideRestaurant(serviceType)
    }

    /**
     * segmentAnalytics sees the builder before build(), so anything it sets on it ends up in the
     * sent map. Swapping these two steps would drop those values.
     */
    override fun trackScreen(screenViewBuilder: HitBuilders.ScreenViewBuilder) {
        segmentAnalytics.trackScreen(screenViewBuilder)
        val screenView = screenViewBuilder.build()
        tracker.sendScreenView(screenView)
    }

    /**
     * Every event helper below ends here, as do calls from the feature trackers that hold the
     * DelegatingAnalytics.
     */
    override fun trackHit(eventBuilder: HitBuilders.EventBuilder) {
        segmentAnalytics.trackHit(eventBuilder)
        val hit = eventBuilder.build()
        // Events also go out through sendScreenView, since that method only passes the built map
        // to Tracker.send, whatever its hit type.
        tracker.sendScreenView(hit)
    }

    /**
     * Debug events are flagged non-interaction, and the value is added only when given, so
     * trackEvent("retry", "x", null) sends a hit with no value field.
     */
    override fun trackEvent(action: String, label: String, value: Long?) {
        val event = HitBuilders.EventBuilder("Debug", action)
                .setLabel(label)
                .apply {
                    if (value != null) {
                        setValue(value)
                    }
                }.setNonInteraction(true)
        trackHit(event)
    }

    /**
     * The event's category and description become the hit's category and action; no label or value
     * is set.
     */
    override fun trackUserEvent(event: AnalyticsEventSink.UserEvent) {
        val eventHit = HitBuilders.EventBuilder(event.category, event.description)
        trackHit(eventHit)
    }

    override fun trackNotification(notificationMessageEvent: AnalyticsEventSink.NotificationEvent, notificationMessage: String?, notificationType: String?) {
        // The when is exhaustive over the enum, so adding a NotificationEvent constant fails
        // compilation until it gets an action string here.
        val notificationMessageLabel = when (notificationMessageEvent) {
            AnalyticsEventSink.NotificationEvent.ORDER_STATUS_NOTIFICATION_RECEIVE -> "Order status notification receive"
            AnalyticsEventSink.NotificationEvent.ORDER_STATUS_NOTIFICATION_OPEN -> "Order status notification open"
            AnalyticsEventSink.NotificationEvent.ORDER_STATUS_NOTIFICATION_DISMISS -> "Order status notification dismiss"
            AnalyticsEventSink.NotificationEvent.MARKETING_NOTIFICATION_OPEN -> "Marketing notification open"
        }
        val event = HitBuilders.EventBuilder("Notification", notificationMessageLabel)
        // A null or empty message leaves the hit without a label rather than sending an empty one.
        if (!notificationMessage.isNullOrEmpty()) {
            event.setLabel(notificationMessage)
        }
        trackHit(event)
    }

    override fun trackBatch(batchNotificationFlags: List<NotificationTopic>) {
        // One builder is reused, and each pass overwrites action and label before sending. Topics
        // with analyticsId A (subscribed) and B (not) give two hits, Subscribe/A then
        // Unsubscribe/B, and an empty list sends nothing.
        val builder = HitBuilders.EventBuilder().setCategory("PushSubscription")
        for (flag in batchNotificationFlags) {
            val label = flag.analyticsId
            builder.setAction(if (flag.isSubscribed) "Subscribe" else "Unsubscribe")
            builder.setLabel(label)
            trackHit(builder)
        }
    }

    /**
     * Sent as an event whose value is 1 when enabled and 0 when not.
     */
    override fun setTrackingEnabled(enabled: Boolean) {
        val event = HitBuilders.EventBuilder("PushSubscription", "Promotion")
                .setLabel("Marketing notifications")
                .setValue(if (enabled) 1 else 0)
        trackHit(event)
    }

    /**
     * Navigation calls go unchanged to segmentAnalytics.
     */
    override fun navigateBack() {
        segmentAnalytics.navigateBack()
    }

    override fun navigateToPage(position: Int, to: Int) {
        segmentAnalytics.navigateToPage(position, to)
    }

    override fun navigateToDetails(regionOfUse: RegionOfUse) {
        segmentAnalytics.navigateToDetails(regionOfUse)
    }

    /**
     * All checkout and order-flow calls from here to the end go unchanged to checkoutAnalytics.
     */
    override fun onCheckoutStarted() {
        checkoutAnalytics.onCheckoutStarted()
    }

    override fun onProductSelected(productName: String, productPrice: NetworkException?) {
        checkoutAnalytics.onProductSelected(productName, productPrice)
    }

    override fun sendProductAddedToCart(checkoutStep: OrderFlowListener.ViewListType, orderInformation: CreateOrderUseCase, orderProduct: OrderProduct, quantity: Int?) {
        checkoutAnalytics.sendProductAddedToCart(checkoutStep, orderInformation, orderProduct, quantity)
    }

    override fun sendProductRemovedFromCart(checkoutStep: OrderFlowListener.ViewListType, orderInformation: CreateOrderUseCase, orderProduct: OrderProduct, quantity: Int?) {
        checkoutAnalytics.sendProductRemovedFromCart(checkoutStep, orderInformation, orderProduct, quantity)
    }

    override fun onCartItemChanged(orderInformation: CreateOrderUseCase) {
        checkoutAnalytics.onCartItemChanged(orderInformation)
    }

    override fun onOrderReset(orderInformation: CreateOrderUseCase) {
        checkoutAnalytics.onOrderReset(orderInformation)
    }

    override fun onStepShown(checkoutStep: OrderFlowListener.ViewListType, orderInformation: CreateOrderUseCase) {
        checkoutAnalytics.onStepShown(checkoutStep, orderInformation)
    }

    override fun onCouponSelected(orderHandle: String, couponConfiguration: CouponConfiguration) {
        checkoutAnalytics.onCouponSelected(orderHandle, couponConfiguration)
    }

    override fun onTimeOptionChanged(deliveryTimeOption: OrderFlowListener.DeliveryTimeOption, deliveryTime: Int) {
        checkoutAnalytics.onTimeOptionChanged(deliveryTimeOption, deliveryTime)
    }

    override fun onCouponApplied(checkoutStep: OrderFlowListener.ViewListType, coupon: CouponConfiguration, result: String) {
        checkoutAnalytics.onCouponApplied(checkoutStep, coupon, result)
    }

    override fun onFlowCancelled() {
        checkoutAnalytics.onFlowCancelled()
    }

    override fun onBonusPerkSelected(orderInformation: CreateOrderUseCase, bonusPerk: BonusPerkSelection) {
        checkoutAnalytics.onBonusPerkSelected(orderInformation, bonusPerk)
    }

    override fun onBonusPerksSelected(checkoutStep: OrderFlowListener.ViewListType, orderInformation: CreateOrderUseCase, bonusPerk: BonusPerkSelection) {
        checkoutAnalytics.onBonusPerksSelected(checkoutStep, orderInformation, bonusPerk)
    }
}
