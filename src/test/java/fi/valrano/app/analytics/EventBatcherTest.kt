/*
 * Drives an EventBatcher subclass that turns ids into MarketingOpenEvent, through a reflective
 * sink that records each trackEvents batch as the list of its analyticsId values. Time is advanced
 * by hand on a paused main looper.
 */
package fi.valrano.app.analytics

import android.os.Looper
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EventBatcherTest {

    private val sent = mutableListOf<List<String>>()

    @Suppress("UNCHECKED_CAST")
    private val sink = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsEventSink::class.java)) { _, method, args ->
        if (method.name == "trackEvents") sent += (args[0] as Iterable<BaseEvent>).map { it.parameters.getValue("analyticsId") }
        // Every sink method returns null, which only fits methods returning void or an object.
        null
    } as AnalyticsEventSink

    private val batcher = object : EventBatcher<String>(sink) {
        override fun buildEvents(ids: Iterable<String>): Iterable<BaseEvent> = ids.map { MarketingOpenEvent(it) }
    }

    /**
     * Sleeps for real and idles the main looper by the same span, so both elapsed clock time and
     * posted delays have passed.
     */
    private fun advance(ms: Long) {
        Thread.sleep(ms)
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)
    }

    @Test
    fun anIdSeenForASecondIsSentOnceUntilItDropsOutAndIsCountedAnew() {
        batcher.incrementCounter("a")
        batcher.incrementCounter("a")
        advance(1100)
        batcher.incrementCounter("a")
        advance(1100)
        // Three counts spread over two seconds still send a single batch holding a.
        assertEquals(listOf(listOf("a")), sent)

        batcher.decrementCounter("a")
        batcher.decrementCounter("a")
        batcher.decrementCounter("a")
        // Three decrements undo the three counts, so this increment counts a anew.
        batcher.incrementCounter("a")
        batcher.flush()
        assertEquals(1, sent.size)
        advance(1100)
        // flush() cancelled the scheduled check; the next flush sends the re-counted id.
        assertEquals(1, sent.size)
        batcher.flush()
        assertEquals(listOf(listOf("a"), listOf("a")), sent)
    }
}
