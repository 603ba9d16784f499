/*
 * Animates a zoomed image in and out together with a dimming backdrop. updateVisibility first asks
 * the zoom view to set itself up from the tapped source image, and it animates only if that
 * succeeds. hideIfVisible hides the image without needing a source. Both paths go through
 * animateDimming, which stops any running set and starts a new one. That set moves the zoom view's
 * animation position and the dimming view's alpha toward 1 for a show or 0 for a hide.
 */
package fi.valrano.app.decoration

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import com.bumptech.glide.Glide

import fi.valrano.app.messages.ImageProperties
import fi.valrano.app.ui.view.ZoomView

class ImageZoomAnimator(imageView: ZoomView, dimmingView: View) {
    private val zoomView = imageView
    private val dimmingView = dimmingView
    /**
     * Holds the running show or hide set, so a new request can stop it before starting its own.
     */
    private var currentAnimator: AnimatorSet? = null
    private val animationDuration =
        zoomView.context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

    /**
     * Listeners are removed before a cancel, so a cancelled hide leaves the views and image as they are.
     * A following show makes them visible again in onAnimationStart.
     */
    class ZoomAnimationListener(
        private val hide: Boolean,
        private val animator: ImageZoomAnimator
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
            //Do nothing.
        }

        override fun onAnimationEnd(animation: Animator) {
            if (hide) {
                animator.zoomView.visibility = View.INVISIBLE
                animator.dimmingView.visibility = View.INVISIBLE
                animator.zoomView.setImageDrawable(null)
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            //Do nothing.
        }

        override fun onAnimationStart(animation: Animator) {
            if (!hide) {
                animator.zoomView.visibility = View.VISIBLE
                animator.dimmingView.visibility = View.VISIBLE
            }
        }
    }

    private fun applyAnimationPosition(animator: ImageZoomAnimator, valueAnimator: ValueAnimator) {
        // The value runs from the position where the set started toward 0 or 1, and the redraw is
        // posted so the zoom view paints it on a later frame.
        animator.zoomView.animationPosition = valueAnimator.animatedValue as Float
        animator.zoomView.postInvalidate()
    }

    fun updateVisibility(
        sourceView: ImageView,
        properties: ImageProperties,
        hide: Boolean
    ) {
        if (canZoom(sourceView, properties)) {
            animateDimming(hide)
        }
    }

    private fun animateDimming(hide: Boolean) {
        val dimValue = if (hide) 0f else 1f
        if (hide) {
            // Clearing the Glide request on hide stops a pending load from putting an image back
            // into the view while it fades out.
            Glide.with(zoomView).clear(zoomView)
        }

        currentAnimator?.removeAllListeners()
        currentAnimator?.cancel()
        // Starting from the current animationPosition rather than from 0 or 1 makes a reversal
        // continue smoothly; for example, a show cut off at 0.4 hides from 0.4 to 0.
        val animator =
            ValueAnimator.ofFloat(zoomView.animationPosition, dimValue).apply {
                addUpdateListener { applyAnimationPosition(this@ImageZoomAnimator, it) }
            }
        currentAnimator = AnimatorSet().apply {
            play(animator)
                .with(

                    ObjectAnimator.ofFloat(
                        dimmingView,
                        View.ALPHA,
                        dimValue
                    )
                )
            duration = animationDuration
            interpolator = DecelerateInterpolator()
            addListener(ZoomAnimationListener(hide, this@ImageZoomAnimator))
            start()
        }
    }

    fun canZoom(sourceView: ImageView, properties: ImageProperties): Boolean {
        return zoomView.zoomFromView(sourceView, properties)
    }

    fun hideIfVisible(): Boolean {
        // Only the zoom view is checked, since the listener makes it visible when a show starts
        // and invisible only when a hide runs to its end.
        if (zoomView.getVisibility() == View.VISIBLE) {
            animateDimming(true)
            return true
        } else {
            return false
        }
    }
}
