/*
 * Batches analytics events and posts them through the client returned by
 * hybridClientProvider.getUserInfo(), using a CallManager. trackEvents stores the start time of
 * the current batch in nextFlushTime. scheduleFlush then restarts a 3-second timer on the main
 * looper, but only while that start time is less than 10 seconds old, so a steady stream of events
 * is not held back forever. sendPending turns the queued BaseEvents into AnalyticsEvent records
 * and clears the queue. pendingEvents and nextFlushTime are only touched under synchronized(this).
 * Every other AnalyticsEventSink call is passed unchanged to delegate.
 */
package fi.valrano.app.analytics

import android.os.Handler
import android.os.Looper
import fi.valrano.app.analytics2.AnalyticsEvent
import fi.valrano.app.analytics5.OrderFlowListener
import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.catalog.RegionOfUse
import fi.valrano.app.catalog.StringFlag
import fi.valrano.app.domain.dto.DateTimeDTO
import fi.valrano.app.domain.model.coupon.CouponConfiguration
import fi.valrano.app.domain.model.notifications.NotificationTopic
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.navigation.NoOpCallback
import fi.valrano.app.network.UserInformationCache
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.noImplementationProxy
import java.lang.ref.WeakReference
import java.util.UUID
import org.joda.time.DateTime

/**
 * Analytics event sink that batches custom events and sends them through the hybrid client,
 * forwarding all other tracking calls to a delegate.
 */
class AnalyticsManager(
    private val hybridClientProvider: UserInformationCache
) : AnalyticsEventSink {

    companion object {
        /**
         * Holds the most recently constructed instance, since each init overwrites it; being weak,
         * it does not keep that instance alive, and the static methods below do nothing once it is
         * collected or if none was ever created.
         */
        private var instanceRef: WeakReference<AnalyticsManager>? = null

        /**
         * Sends pending analytics events immediately
         */
        @JvmStatic
        fun flushPending() {
            // Runs flush on the calling thread, not on the main looper.
            instanceRef?.get()?.flush()
        }

        /**
         * Discards all pending analytics events
         */
        @JvmStatic
        fun discardPending() {
            instanceRef?.get()?.discard()
        }
    }

    /**
     * Target of every forwarding override in this class; only trackEvent(BaseEvent), trackEvents,
     * trackUserEvent and trackNotification are handled here instead.
     */
    private val delegate: AnalyticsEventSink = noImplementationProxy(AnalyticsEventSink::class.java)

    private val logger: AppLogger = AppLogger.createLoggerForObject(this)

    private val requestExecutor = CallManager()

    /**
     * Bound to the main looper, so timed sends from scheduleFlush run on the main thread;
     * removeCallbacksAndMessages(null) only clears callbacks posted through this handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Events waiting for the next send; written by trackEvents and emptied by sendPending or
     * discard.
     */
    private val pendingEvents = mutableListOf<BaseEvent>()
    /**
     * Time in milliseconds of the first event in the current batch, or null when no batch is open;
     * sendPending and discard reset it to null.
     */
    private var nextFlushTime: Long? = null

    init {
        instanceRef = WeakReference(this)
    }

    /**
     * Sends all pending analytics events immediately
     */
    fun flush() {
        // Cancels the pending timer first, so the queued events are not sent a second time by a
        // later timed callback.
        handler.removeCallbacksAndMessages(null)
        sendPending()
    }

    /**
     * Discards all pending analytics events
     */
    fun discard() {
        // The timer is cancelled outside the lock, then the queue is emptied inside it, so a timed
        // sendPending that still runs finds nothing to send.
        handler.removeCallbacksAndMessages(null)
        val count: Int
        synchronized(this) {
            // The size is read inside the lock so the logged count matches exactly what was
            // cleared.
            count = pendingEvents.size
            pendingEvents.clear()
            nextFlushTime = null
        }
        if (logger.isDebugEnabled) {
            logger.log(LogLevel.DEBUG, "Removed $count events")
        }
    }

    override fun trackEvent(action: String, label: String, value: Long?) {
        return delegate.trackEvent(action, label, value)
    }

    override fun trackEvent(event: BaseEvent) {
        // A single event goes through the same batching path as a list.
        trackEvents(listOf(event))
    }

    override fun trackEvents(events: Iterable<BaseEvent>) {
        val currentTime = System.currentTimeMillis()
        val scheduledTime: Long
        synchronized(this) {
            pendingEvents.addAll(events)
            // Keeps the batch start if one is open and not in the future; otherwise this call
            // opens a new batch at currentTime. Example: first event at t=0 sets nextFlushTime=0;
            // a second event at t=4000 keeps scheduledTime=0.
            nextFlushTime.let {
                if (it != null && it <= currentTime) {
                    scheduledTime = it
                } else {
                    nextFlushTime = currentTime
                    scheduledTime = currentTime
                }
            }
        }
        // Called outside the lock; the handler calls do not touch the guarded state.
        scheduleFlush(
            scheduledTime = scheduledTime,
            currentTime = currentTime
        )
    }

    override fun trackUserEvent(event: AnalyticsEventSink.UserEvent) {
        // All other UserEvent values are ignored.
        if (event == AnalyticsEventSink.UserEvent.CLUB_IDENTIFIER_USED) {
            trackEvent(ClubCodeInRestaurantConfig())
        }
    }

    override fun trackNotification(
        notificationMessageEvent: AnalyticsEventSink.NotificationEvent,
        title: String?,
        analyticsId: String?
    ) {
        // Nothing is tracked for other notification events, or when analyticsId is null.
        if (notificationMessageEvent == AnalyticsEventSink.NotificationEvent.MARKETING_NOTIFICATION_OPEN && analyticsId != null) {
            trackEvent(MarketingOpenEvent(analyticsId))
        }
    }

    // Postpones the send while the oldest pending event is younger than 10 seconds
    private fun scheduleFlush(scheduledTime: Long, currentTime: Long) {
        // Each qualifying call replaces the timer with a new 3-second one. Example: events at t=0,
        // 2000 and 9000 move the send to t=12000; an event at t=11000 fails the check (0+10000 >
        // 11000 is false), so the send still happens at t=12000.
        if (scheduledTime + 10000 > currentTime) {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(
                this::sendPending,
                3000
            )
        }
    }

    private fun sendPending() {
        val events: List<AnalyticsEvent>
        synchronized(this) {
            // Closes the batch, so the next trackEvents opens a new one at its own time.
            nextFlushTime = null
            // One send timestamp is shared by every event in this request, while each event keeps
            // its own eventTime.
            val sendTimeStamp = DateTimeDTO(DateTime.now())
            events = pendingEvents.map { event ->
                val analyticsEvent = AnalyticsEvent(UUID.randomUUID().toString(), event.name)
                analyticsEvent.sendTimeStamp = sendTimeStamp
                analyticsEvent.eventTimeStamp = DateTimeDTO(event.eventTime)
                analyticsEvent.parameters = event.parameters
                analyticsEvent
            }
            // The queue is cleared inside the lock before the request is enqueued, so events
            // tracked while the request runs start a new batch.
            pendingEvents.clear()
        }
        when {
            // A single event uses the one-event endpoint; two or more use the list endpoint; an
            // empty queue sends nothing.
            events.size == 1 -> requestExecutor.enqueue(
                hybridClientProvider.getUserInfo().postAnalyticsEvent(
                    events[0]
                ),
                NoOpCallback()
            )
            events.isNotEmpty() -> requestExecutor.enqueue(
                hybridClientProvider.getUserInfo().postAnalyticsEvents(
                    events
                ),
                NoOpCallback()
            )
        }
    }

    override fun showDetails(
        referringLink: String,
        title: String?,
        description: String?,
        imageUrl: String?
    ) {
        return delegate.showDetails(
            referringLink,
            title,
            description,
            imageUrl
        )
    }

    override fun onTimeOptionChanged(
        type: OrderFlowListener.DeliveryTimeOption,
        position: Int
    ) {
        return delegate.onTimeOptionChanged(
            type,
            position
        )
    }

    override fun onCheckoutStarted() {
        return delegate.onCheckoutStarted()
    }

    override fun setButtonEnabled(enabled: Boolean) {
        return delegate.setButtonEnabled(
            enabled
        )
    }

    override fun onCartItemChanged(orderInformation: CreateOrderUseCase) {
        return delegate.onCartItemChanged(
            orderInformation
        )
    }

    override fun showDialogMessage(prizeName: String) {
        return delegate.showDialogMessage(
            prizeName
        )
    }

    override fun setProgressVisible(visible: Boolean) {
        return delegate.setProgressVisible(visible)
    }

    override fun clearCode() {
        return delegate.clearCode()
    }

    override fun dismissDialog() {
        return delegate.dismissDialog()
    }

    override fun navigateBack() {
        return delegate.navigateBack()
    }

    override fun showDialog() {
        return delegate.showDialog()
    }

    override fun showCode(restaurantName: String) {
        return delegate.showCode(restaurantName)
    }

    override fun showHint(hint: String?) {
        return delegate.showHint(hint)
    }

    override fun showLabel(restaurantName: String) {
        return delegate.showLabel(restaurantName)
    }

    override fun showTitle(restaurantName: String) {
        return delegate.showTitle(restaurantName)
    }

    override fun onFlowCancelled() {
        return delegate.onFlowCancelled()
    }

    override fun showMessage(restaurantName: String) {
        return delegate.showMessage(restaurantName)
    }

    override fun setTrackingEnabled(enabled: Boolean) {
        return delegate.setTrackingEnabled(enabled)
    }

    override fun showError(searchString: String) {
        return delegate.showError(searchString)
    }

    override fun onBonusPerkSelected(
        orderInformation: CreateOrderUseCase,
        bonusPerk: BonusPerkSelection
    ) {
        return delegate.onBonusPerkSelected(
            orderInformation,
            bonusPerk
        )
    }

    override fun onCouponApplied(
        checkoutStep: OrderFlowListener.ViewListType,
        coupon: CouponConfiguration,
        orderHandle: String
    ) {
        return delegate.onCouponApplied(
            checkoutStep,
            coupon,
            orderHandle
        )
    }

    override fun onOrderReset(orderInformation: CreateOrderUseCase) {
        return delegate.onOrderReset(
            orderInformation
        )
    }

    override fun showSubtitle(subtitle: String?) {
        return delegate.showSubtitle(
            subtitle
        )
    }

    override fun onBonusPerksSelected(
        checkoutStep: OrderFlowListener.ViewListType,
        orderInformation: CreateOrderUseCase,
        bonusPerk: BonusPerkSelection
    ) {
        return delegate.onBonusPerksSelected(
            checkoutStep,
            orderInformation,
            bonusPerk
        )
    }

    override fun onCouponSelected(
        orderHandle: String,
        couponConfiguration: CouponConfiguration
    ) {
        return delegate.onCouponSelected(
            orderHandle,
            couponConfiguration
        )
    }

    override fun confirm() {
        return delegate.confirm()
    }

    override fun showWarning(restaurantName: String) {
        return delegate.showWarning(restaurantName)
    }

    override fun onStepShown(checkoutStep: OrderFlowListener.ViewListType, orderInformation: CreateOrderUseCase) {
        delegate.onStepShown(checkoutStep, orderInformation)
    }

    override fun showRestaurant(serviceType: StringFlag) {
        delegate.showRestaurant(serviceType)
    }

    override fun navigateToPage(page: Int, index: Int) {
        return delegate.navigateToPage(
            page,
            index
        )
    }

    override fun sendProductRemovedFromCart(
        checkoutStep: OrderFlowListener.ViewListType,
        orderInformation: CreateOrderUseCase,
        orderProduct: OrderProduct,
        quantity: Int?
    ) {
        return delegate.sendProductRemovedFromCart(
            checkoutStep,
            orderInformation,
            orderProduct,
            quantity
        )
    }

    override fun sendProductAddedToCart(
        checkoutStep: OrderFlowListener.ViewListType,
        orderInformation: CreateOrderUseCase,
        orderProduct: OrderProduct,
        quantity: Int?
    ) {
        return delegate.sendProductAddedToCart(
            checkoutStep,
            orderInformation,
            orderProduct,
            quantity
        )
    }

    override fun onProductSelected(message: String, menuItemId: NetworkException?) {
        return delegate.onProductSelected(
            message,
            menuItemId
        )
    }

    override fun hideRestaurant(serviceType: StringFlag) {
        return delegate.hideRestaurant(
            serviceType
        )
    }

    override fun navigateToDetails(regionOfUse: RegionOfUse) {
        return delegate.navigateToDetails(
            regionOfUse
        )
    }

    override fun trackBatch(topics: List<NotificationTopic>) {
        return delegate.trackBatch(
            topics
        )
    }
}
