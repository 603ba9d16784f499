/*
 * Loops a pulse on one image and a full spin on another. A single AnimatorSet holds both effects,
 * and its restart listener starts the set again each time it ends. pause, startOrResume and cancel
 * control that loop from outside.
 */
package fi.valrano.app.prizecoupon

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import java.util.concurrent.TimeUnit

/**
 * Built only through create, which returns null when either view is missing.
 */
class CouponImageLoader private constructor(circleCodeImageView: ImageView, couponRightImageView: ImageView) {

    class AnimationRestartListener : AnimatorListenerAdapter() {
        private var cancelled = false
        /**
         * On cancel, Android calls this before onAnimationEnd, so the flag is already set when the
         * restart check runs.
         */
        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            cancelled = true
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // Restart the animation so it loops until cancelled.
            if (!cancelled) {
                // Posted to the main looper, so the restart runs after this end callback has
                // returned.
                Handler(Looper.getMainLooper()).post { animation.start() }
            }
        }

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            // A fresh start clears the flag, so an earlier cancel does not stop later loops.
            cancelled = false
        }
    }

    private var animatorSet: AnimatorSet?
    fun cancel() {
        animatorSet?.cancel()
        // Once the set is null, pause and startOrResume do nothing, so a cancelled loader stays
        // stopped.
        animatorSet = null
    }

    fun pause() {
        animatorSet?.pause()
    }

    fun startOrResume() {
        animatorSet?.run {
            if (isPaused) resume()
            else start()
        }
    }

    companion object {
        fun create(circleCodeImageView: ImageView?, couponRightImageView: ImageView?) = if (circleCodeImageView != null && couponRightImageView != null)
            CouponImageLoader(circleCodeImageView, couponRightImageView)
        else
            null
    }

    init {
        animatorSet = AnimatorSet().also {
            it.playTogether(
                ObjectAnimator.ofFloat(circleCodeImageView, "scaleX", 1f, 1.3f, 0.8f, 1f),
                ObjectAnimator.ofFloat(circleCodeImageView, "scaleY", 1f, 1.3f, 0.8f, 1f),
                ObjectAnimator.ofFloat(couponRightImageView, "rotation", 0f, 360f)
            )
            // One cycle lasts 45 000 ms. In that time the scale goes from 1 to 1.3 to 0.8 to 1,
            // and the rotation makes one full turn, both at constant speed.
            it.duration = TimeUnit.SECONDS.toMillis(45).toLong()
            it.interpolator = LinearInterpolator()
            it.addListener(AnimationRestartListener())
        }
    }
}
