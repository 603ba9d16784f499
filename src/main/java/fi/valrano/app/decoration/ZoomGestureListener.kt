/*
 * Turns double taps, drags and flings into pan and scale changes on a zoom view, and asks for a
 * redraw after each change. Drags and fling frames both go through panBy, which clamps the pan so
 * the scaled image cannot be pushed past its edges. A fling is a 500 ms animation whose velocity
 * decays to zero and is applied frame by frame. A touch-down, a double tap or a new fling cancels
 * any fling that is still running.
 */
package fi.valrano.app.decoration

import android.animation.AnimatorSet
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator

import fi.valrano.app.ui.view.ZoomView

class ZoomGestureListener(
    val zoomView: ZoomView
) : GestureDetector.SimpleOnGestureListener() {
    val zoomLevels = floatArrayOf(1.0f, 2.0f)

    private val point = floatArrayOf(0f, 0f)

    var currentAnimator: AnimatorSet? = null

    fun panBy(
        dx: Float,
        dy: Float
    ) {
        point[0] = dx
        point[1] = dy

        zoomView.transformMatrix.mapPoints(point)

        // The pan limit is half the base size times the zoom beyond 1; for example, a width of
        // 1000 at scale 2 gives ±500. At scale 1 or below the limit is 0, so panning is locked.
        val maxX: Float = (zoomView.baseWidth * 0.5f) * Math.max(zoomView.scale - 1f, 0f)

        val maxY: Float = (zoomView.baseHeight * 0.5f) * Math.max(zoomView.scale - 1f, 0f)

        val currentPointX = zoomView.panX
        val currentPointY = zoomView.panY

        zoomView.panX = Math.max(Math.min(currentPointX - point[0], maxX), -maxX)
        zoomView.panY = Math.max(Math.min(currentPointY - point[1], maxY), -maxY)
    }

    fun cancelFling() {
        currentAnimator?.cancel()
        currentAnimator = null
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        cancelFling()
        // Picks the first level above the current scale. At 1.0 this gives index 1, so the view
        // zooms to 2x. At 2 or above no level qualifies, so indexOfFirst gives -1, the max turns
        // it into 0, and the view returns to 1x with the pan reset.
        val nextLevel = zoomLevels.indexOfFirst { zoomView.scale < it }
        val index = Math.max(nextLevel, 0)

        if (index == 0) {
            zoomView.panX = 0f
            zoomView.panY = 0f
        }

        zoomView.scale = zoomLevels[index]
        zoomView.postInvalidate()

        return true
    }

    override fun onDown(e: MotionEvent): Boolean {
        cancelFling()
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        cancelFling()

        currentAnimator = AnimatorSet().apply {
            // Both velocities start at 80% of the fling and are negated so they carry the same
            // sign as scroll distances, which panBy subtracts.
            val anim =
                ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofFloat("vx", -velocityX * 0.8f, 0f),
                    PropertyValuesHolder.ofFloat("vy", -velocityY * 0.8f, 0f)
                )
            var previousMS = 0L

            fun onFlingFrame(anim: ValueAnimator) {
                val nextMS = anim.currentPlayTime
                if (previousMS == 0L) {
                    previousMS = nextMS
                    return
                }

                val dt = (nextMS - previousMS) / 1000f
                previousMS = nextMS
                val vx = anim.getAnimatedValue("vx") as Float
                val vy = anim.getAnimatedValue("vy") as Float

                // Multiplying velocity in pixels per second by the seconds since the last frame
                // gives this frame's distance; for example, 1000 px/s over 16 ms pans 16 px.
                panBy(vx * dt, vy * dt)
                zoomView.postInvalidate()
            }

            anim.addUpdateListener(::onFlingFrame)
            play(anim)
            duration = 500L
            interpolator = DecelerateInterpolator()

            start()
        }

        return true
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        //Pan within bounds.
        panBy(distanceX, distanceY)
        zoomView.postInvalidate()
        return true
    }
}
