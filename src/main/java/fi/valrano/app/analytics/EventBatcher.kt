/*
 * Counts occurrences per id and sends events for an id once it has been counted for at least one
 * second. incrementCounter records the first-seen time and posts dispatchExpired 1100 ms later on
 * the main looper. dispatchExpired hands the ids that are old enough and not yet sent to the
 * subclass's buildEvents, then marks them sent in pendingIds. decrementCounter drops an id when
 * its count falls to one or below, so a later increment starts a new one-second wait and can send
 * again.
 */
package fi.valrano.app.analytics

import android.os.Handler
import android.os.Looper

abstract class EventBatcher<T : Any>(private val analytics: AnalyticsEventSink) {

    companion object

    private val counters = hashMapOf<T, Counter>()
    private val pendingIds = hashSetOf<T>()
    private val handler = Handler(Looper.getMainLooper())

    protected abstract fun buildEvents(ids: Iterable<T>): Iterable<BaseEvent>

    /**
     * Cancels scheduled dispatches and dispatches the expired entries immediately
     */
    fun flush() {
        handler.removeCallbacksAndMessages(null)
        dispatchExpired()
    }

    // Sends events for ids seen at least one second ago that have not been sent yet
    protected fun dispatchExpired() {
        val currentTime = System.currentTimeMillis()
        // Subtracting the set removes the already-sent keys. Example: an id first counted at t=0
        // is sent by the check at t=1100, because 0+1000 <= 1100.
        val keysToDispatch = (counters - pendingIds).filterValues {
            it.timestamp + 1000 <= currentTime
        }.keys
        if (keysToDispatch.isNotEmpty()) {
            analytics.trackEvents(
                buildEvents(keysToDispatch)
            )
            pendingIds.addAll(keysToDispatch)
        }
    }

    fun incrementCounter(id: T) {
        // The timestamp is set only when the id is first counted; later increments do not push it
        // back.
        val counter = counters.getOrPut(id) {
            Counter(
                timestamp = System.currentTimeMillis(),
                count = 0
            )
        }
        counter.count++
        handler.postDelayed(
            { dispatchExpired() },
            1100L
        )
    }

    fun decrementCounter(id: T) {
        val counter = counters[id]
        if (counter != null && counter.count > 1) {
            counter.count--
        } else {
            counters.remove(id)
            pendingIds.remove(id)
        }
    }

    class Counter(val timestamp: Long, var count: Int)
}
