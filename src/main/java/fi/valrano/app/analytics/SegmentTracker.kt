/*
 * Collects analytics events and decides which of them mark the analytics segment data stale.
 * Events that can change segment data only call markDirty; nearly all the others are passed
 * unchanged to the delegate. The dataDirty flag is shared by three paths: markDirty sets it, the
 * repository listener clears it when a map arrives, and navigateBack reads it to decide whether to
 * call loadSegments. So a reload happens only when the user navigates back after at least one
 * marking event, and never while the flag is clear.
 */
package fi.valrano.app.analytics

import fi.valrano.app.busy.NetworkException
import fi.valrano.app.catalog.RegionOfUse
import fi.valrano.app.catalog.StringFlag
import fi.valrano.app.analytics5.OrderFlowListener.DeliveryTimeOption
import fi.valrano.app.analytics5.OrderFlowListener.ViewListType
import fi.valrano.app.domain.model.notifications.NotificationTopic
import fi.valrano.app.domain.model.coupon.CouponConfiguration
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.noImplementationProxy

class SegmentTracker (private val segmentRepository: AnalyticsSegmentRepository) : AnalyticsEventSink {
    /**
     * Target of every forwarded call; its behaviour comes from noImplementationProxy built for the
     * AnalyticsEventSink interface, not from this class.
     */
    private val delegate: AnalyticsEventSink = noImplementationProxy(AnalyticsEventSink::class.java)

    private val logger = AppLogger.createLoggerForObject(this)
    /**
     * Set by markDirty and cleared only by the repository listener; navigateBack reads it but
     * never resets it.
     */
    private var dataDirty = false

    init {
        // Registered in init so every map the repository delivers clears the flag, including loads
        // started elsewhere.
        segmentRepository.addListener(object : MapCallback {
            override fun accept(data: Map<AnalyticsSegmentKey, AnalyticsSegmentValue>) {
                dataDirty = false
            }
        })
    }

    /**
     * One of the overrides that only mark segment data stale; they do not reach the delegate and
     * ignore their arguments.
     */
    override fun showDialog() { markDirty() }
    override fun onStepShown(checkoutStep: ViewListType, orderInformation: CreateOrderUseCase) { delegate.onStepShown(checkoutStep, orderInformation) }
    override fun showCode(restaurantName: String) { delegate.showCode(restaurantName) }
    override fun showHint(hint: String?) { delegate.showHint(hint) }
    override fun showTitle(restaurantName: String) { delegate.showTitle(restaurantName) }
    override fun showMessage(restaurantName: String) { delegate.showMessage(restaurantName) }
    override fun setTrackingEnabled(enabled: Boolean) { markDirty() }
    /**
     * Public, so code outside this sink can also force a reload on the next navigateBack.
     */
    fun markDirty() {
        logger.trace("Segment data update required.")
        dataDirty = true
    }
    override fun trackEvents(events: Iterable<BaseEvent>) { delegate.trackEvents(events) }
    override fun showError(searchString: String) { delegate.showError(searchString) }
    override fun onBonusPerkSelected(orderInformation: CreateOrderUseCase, bonusPerk: BonusPerkSelection) { delegate.onBonusPerkSelected(orderInformation, bonusPerk) }

    override fun onCouponApplied(
        checkoutStep: ViewListType,
        coupon: CouponConfiguration,
        orderHandle: String
    ) { delegate.onCouponApplied(checkoutStep, coupon, orderHandle) }


    override fun onOrderReset(orderInformation: CreateOrderUseCase) { delegate.onOrderReset(orderInformation) }

    override fun onBonusPerksSelected(
        checkoutStep: ViewListType,
        orderInformation: CreateOrderUseCase,
        bonusPerk: BonusPerkSelection
    ) { delegate.onBonusPerksSelected(checkoutStep, orderInformation, bonusPerk) }

    /**
     * Reload is deferred until back navigation. Example: onCartItemChanged sets the flag, then
     * navigateBack calls loadSegments; a second navigateBack before the listener receives data
     * calls loadSegments again, because only the listener clears the flag.
     */
    override fun navigateBack() {
        if (dataDirty) segmentRepository.loadSegments()
    }

    /**
     * Only marks data stale; orderHandle and couponConfiguration are not used or forwarded.
     */
    override fun onCouponSelected(
        orderHandle: String,
        couponConfiguration: CouponConfiguration,
    ) {
        markDirty()
    }

    override fun dismissDialog() { delegate.dismissDialog() }
    override fun trackEvent(action: String, label: String, value: Long?) { delegate.trackEvent(action, label, value) }
    override fun trackEvent(event: BaseEvent) { delegate.trackEvent(event) }
    override fun navigateToPage(page: Int, total: Int) { delegate.navigateToPage(page, total) }
    override fun showRestaurant(serviceType: StringFlag) { delegate.showRestaurant(serviceType) }

    override fun sendProductAddedToCart(
        checkoutStep: ViewListType,
        orderInformation: CreateOrderUseCase,
        orderProduct: OrderProduct,
        quantity: Int?
    ) { delegate.sendProductAddedToCart(checkoutStep, orderInformation, orderProduct, quantity) }

    /**
     * The notification event, title and message are dropped; only the stale flag changes.
     */
    override fun trackNotification(notificationMessageEvent: AnalyticsEventSink.NotificationEvent, title: String?, message: String?) { markDirty() }
    override fun onTimeOptionChanged(type: DeliveryTimeOption, value: Int) { delegate.onTimeOptionChanged(type, value) }
    override fun onFlowCancelled() { delegate.onFlowCancelled() }
    /**
     * The topic list is not inspected; an empty list still marks the data stale.
     */
    override fun trackBatch(topics: List<NotificationTopic>) { markDirty() }
    override fun onProductSelected(message: String, error: NetworkException?) { delegate.onProductSelected(message, error) }
    override fun hideRestaurant(serviceType: StringFlag) { delegate.hideRestaurant(serviceType) }
    override fun confirm() { markDirty() }
    override fun showSubtitle(subtitle: String?) { delegate.showSubtitle(subtitle) }
    override fun showDialogMessage(prizeName: String) { markDirty() }
    override fun trackUserEvent(event: AnalyticsEventSink.UserEvent) { delegate.trackUserEvent(event) }
    override fun showWarning(restaurantName: String) { delegate.showWarning(restaurantName) }
    override fun setProgressVisible(visible: Boolean) { delegate.setProgressVisible(visible) }
    override fun navigateToDetails(regionOfUse: RegionOfUse) { delegate.navigateToDetails(regionOfUse) }
    override fun showLabel(restaurantName: String) { delegate.showLabel(restaurantName) }
    override fun onCheckoutStarted() { markDirty() }
    override fun clearCode() { delegate.clearCode() }
    /**
     * Only marks data stale; orderInformation is not forwarded, unlike the other cart events.
     */
    override fun onCartItemChanged(orderInformation: CreateOrderUseCase) { markDirty() }
    override fun showDetails(referringLink: String, campaign: String?, source: String?, medium: String?) { delegate.showDetails(referringLink, campaign, source, medium) }
    override fun setButtonEnabled(enabled: Boolean) { delegate.setButtonEnabled(enabled) }

    override fun sendProductRemovedFromCart(
        checkoutStep: ViewListType,
        orderInformation: CreateOrderUseCase,
        orderProduct: OrderProduct,
        quantity: Int?
    ) { delegate.sendProductRemovedFromCart(checkoutStep, orderInformation, orderProduct, quantity) }

}
