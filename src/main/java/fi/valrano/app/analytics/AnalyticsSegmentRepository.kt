/*
 * Fetches the user's segments over the network and turns them into an unmodifiable map from key to
 * value. Each new map is pushed to weakly held listeners. A load starts on every session change
 * from the event bus, and each load cancels the request enqueued by the previous call before it
 * enqueues a new one.
 */
package fi.valrano.app.analytics

import fi.valrano.app.busy.CallManager
import fi.valrano.app.busy.CallTag
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.model.UserSegments
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.network.UserInformationCache
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.WeakEventSubscriber
import fi.valrano.app.util2.toUnmodifiableMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.LinkedHashMap
import java.util.WeakHashMap

class AnalyticsSegmentRepository(
  private val hybridClientProvider: UserInformationCache,
  eventBus: EventBus,
) {
  // Shared placeholder value for the weak listener map
  private val lock: Any = Any()
  private val logger: AppLogger = AppLogger.createLoggerForObject(this)
  private val requestExecutor = CallManager()
  private var segmentSubscription: CallTag? = null

  /**
   * Empty until the first successful response. Each load replaces the whole map and never mutates
   * it.
   */
  private var segments: Map<AnalyticsSegmentKey, AnalyticsSegmentValue> = emptyMap()
  /**
   * Listeners are weak keys, so one that nothing else references can disappear. Callers must keep
   * their own reference. The stored value is never read.
   */
  private val listeners: MutableMap<MapCallback, Any> = WeakHashMap()

  init {
    // The subscription is sticky, so a session event that was already posted triggers loadSegments
    // as soon as this registers.
    eventBus.register(SessionChangeListener(eventBus, this))
  }

  fun addListener(listener: MapCallback) {
    listeners[listener] = lock
  }

  private fun notifyListeners() {
    for (listener in listeners.keys) {
      listener.accept(segments)
    }
  }

  fun loadSegments() {
    requestExecutor.cancel(segmentSubscription)
    segmentSubscription = requestExecutor.enqueue(
      hybridClientProvider.getUserInfo().getSegments(),
      object : RetrofitCallback<UserSegments?>() {
        fun handleSegments(response: UserSegments?) {
          val handledSegments: MutableMap<AnalyticsSegmentKey, AnalyticsSegmentValue> = LinkedHashMap()
          val userSegment = response?.userSegment
          // A null response or null userSegment produces an empty map. That empty map still
          // replaces the current segments and still notifies listeners.
          for (value in userSegment?.values ?: emptyList()) {
            if (logger.isTraceEnabled) {
              logger.log(
                LogLevel.TRACE,
                "Segment: " + value.segment + "/" +
                  value.segmentName + ": " + value.shortValue + " / " + value.value
              )
            }
            val segmentName = value.segmentName
            val shortValue = value.shortValue
            // An entry missing its name or short value is dropped. If two entries share id and
            // name, the later value wins, but the key keeps the first entry's insertion position.
            if (segmentName != null && shortValue != null) {
              handledSegments[AnalyticsSegmentKey(value.segment, segmentName)] = AnalyticsSegmentValue(
                value.value,
                shortValue
              )
            } else {
              logger.warn("Either segmentName or shortValue was null")
            }
          }
          // The new map is assigned before notifying, so listeners and later readers see the same
          // map.
          segments = handledSegments.toUnmodifiableMap()
          notifyListeners()
        }

        override fun onResult(value: UserSegments?) {
          handleSegments(value)
        }

        // On failure the previous segments stay in place and listeners are not notified.
        override fun afterError(error: NetworkException) {
          logger.warn("Segment update failed")
          super.afterError(error)
        }
      },
    )
  }

  class SessionChangeListener(
    eventBus: EventBus,
    target: AnalyticsSegmentRepository,
  ) : WeakEventSubscriber<AnalyticsSegmentRepository>(eventBus, target) {
    @Subscribe(sticky = true)
    fun onSessionChanged(event: SessionContext.SessionSupplier) {
      // With no target left, the session event is ignored.
      val repository: AnalyticsSegmentRepository? = getTarget()
      if (repository != null) {
        repository.loadSegments()
      }
    }
  }
}
