package fi.valrano.app.coupons

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

/**
 * Turns touch moves into horizontal swipe progress for a SwipeListener. Both enabled and
 * swipeEnabled must be true for touches to be handled.
 */
class SwipeGestureListener(
        context: Context,
        private val maxDistance: Float,
        private val listener: SwipeListener,
        private var enabled: Boolean,
        private var swipeEnabled: Boolean = true): GestureDetector.SimpleOnGestureListener(),
        View.OnTouchListener {

    companion object {
        /**
         * This is 500 ms. Converting milliseconds to milliseconds leaves the value unchanged.
         */
        val HOLD_TIMEOUT_MILLIS = TimeUnit.MILLISECONDS.toMillis(500);
    }

    private var totalDx: Int = 0
    private var lastDx: Int = 0
    private var swiping: Boolean = false
    private var touchDownTime = 0L

    // When did we last change direction (start swiping to the left from swiping to the right or vice versa)
    private var directionChangeTime = 0L
    private var direction: Side? = null
    private val gestureDetector = GestureDetector(context, this)

    fun markTouchStart() {
        touchDownTime = DateTime.now().millis
    }

    /**
     * Zero counts as RIGHT. GestureDetector gives distanceX as previous minus current x, so a
     * positive value means the finger moved left.
     */
    fun directionOf(dx: Int) = if(dx > 0) Side.LEFT else Side.RIGHT

    fun isEnabled() = enabled

    fun handleSwipeEnd(): Unit {
        // A fraction of maxDistance. For example, totalDx of -150 with maxDistance 300 gives 0.5.
        // It can exceed 1.
        val f: Float = Math.abs(totalDx) / maxDistance
        val direction = directionOf(totalDx)
        // Before the first scroll, directionChangeTime is 0, so this equals the current epoch
        // milliseconds.
        val inOppositeDirectionSince = DateTime.now().millis - directionChangeTime
        val done = listener.onSwipeReleased(
                currentDx = lastDx,
                totalDx = totalDx,
                completionPercentage = f,
                direction = direction,
                inOppositeDirectionSince = inOppositeDirectionSince)
        if (done) {
            listener.onSwipeFinished()
            reset()
        }
    }

    /**
     * True during the first 500 ms after markTouchStart. onTouch consumes touches in that window
     * without acting on them.
     */
    fun isWithinHoldTimeout() = DateTime.now().millis - touchDownTime < HOLD_TIMEOUT_MILLIS

    /**
     * Clear the current swipe state
     */
    fun reset() {
        swiping = false
        totalDx = 0
        lastDx = 0
        directionChangeTime = 0L
        direction = null
    }

    fun setSwipeEnabled(enable: Boolean) {
        swipeEnabled = enable
    }

    fun setEnabled(enable: Boolean) {
        enabled = enable
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (!enabled) {
            return false
        }

        // distanceX is truncated to whole pixels before being added to the total.
        this.lastDx = distanceX.toInt()
        totalDx += this.lastDx
        val direction = directionOf(totalDx)
        val lastDirection = this.direction
        // Direction follows the sign of the running total, not of the latest step. The change time
        // therefore resets only when the total crosses zero.
        if (lastDirection == null || lastDirection != direction) {
            this.direction = direction
            this.directionChangeTime = DateTime.now().millis
        }

        return true
    }

    /**
     * Every path returns true, so the event is consumed even when swiping is disabled.
     */
    override fun onTouch(v: View?, ev: MotionEvent): Boolean {
        if (!swipeEnabled) {
            return true
        }

        if (!enabled) {
            return true
        }

        if (isWithinHoldTimeout()) {
            return true
        }

        // A down event starts a swipe and notifies the listener before the event reaches the
        // detector.
        if (ev.action == MotionEvent.ACTION_DOWN || ev.action == MotionEvent.ACTION_POINTER_DOWN) {
            swiping = true
            listener.onTouchDown()
        }

        // After reset, swiping is false, so later events are ignored until the next down.
        if (!swiping) {
            return true
        }

        gestureDetector.onTouchEvent(ev)
        // Each move asks the listener whether the swipe is done. A true answer finishes and resets
        // it.
        if (ev.action == MotionEvent.ACTION_MOVE) {
            handleSwipeEnd()
        }
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_POINTER_UP) {
            listener.onSwipeFinished()
            reset()
        }
        return true
    }

    interface SwipeListener {
        /**
         * Handle updated swipe progress.
         *
         * @param currentDx The new incremental swipe delta.
         * @param totalDx The total distance in pixels since the previous call to [.onSwipeFinished].
         * @param completionPercentage The total distance relative to the maximum distance
         * @param direction Swipe direction.
         * @param inOppositeDirectionSince Milliseconds since the swipe direction last changed
         * @return True if the swipe should be finished, false otherwise.
         *
         * A finished swipe triggers a call to [.onSwipeFinished].
         */
        fun onSwipeReleased(currentDx: Int, totalDx: Int, completionPercentage: Float, direction: Side,
                            inOppositeDirectionSince: Long): Boolean

        /**
         * Inform the listener that a new touch-down was detected.
         */
        fun onTouchDown()

        /**
         * Inform the listener that the swipe is finished. This is called when either onSwipeReleased
         * returns true or the touch is released.
         */
        fun onSwipeFinished()
    }
}
