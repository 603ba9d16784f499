/*
 * Runs a swipe-to-spin coupon carousel. Touches on an overlay above an infinite CarouselView go to
 * SwipeGestureListener, whose callbacks either fade the carousel in partway or start a
 * decelerating scroll that lands on the view model's targetIndex. Three pairs of arrow images
 * pulse only while the spin-allowed flag and the animation toggle are both on. State shared across
 * callbacks is currentIndex, spinAnimator and animationsAllowed. Build through create(), then call
 * bind so the view model and spin-allowed state are set.
 */
package fi.valrano.app.coupons

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.databinding.DataBindingUtil

import com.gtomato.android.ui.transformer.b
import com.gtomato.android.ui.widget.CarouselView

import fi.valrano.app.R
import fi.valrano.app.databinding.CouponListSpinnerBinding
import fi.valrano.app.decoration.VisibilityListener
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.listbinding.BindingViewHolder2
import fi.valrano.app.spinner.ScreenLifecycle
import fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerViewModel
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.BooleanListener
import fi.valrano.app.util2.ToggleListenable

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min

class CouponListSpinnerViewHolder private constructor(
    binding: CouponListSpinnerBinding,
    inflater: LayoutInflater,
    private val scrollDisabler: VisibilityListener,
    private val spinnerListener: ScreenLifecycle,
    animationsAllowedToggle: ToggleListenable,
    imageRepository: ProductImageLoader
) : BindingViewHolder2<CouponListSpinnerViewModel, CouponListSpinnerBinding>(binding), BooleanListener {

    companion object {

        /**
         * Inflates the layout without attaching it to parent, because the RecyclerView attaches
         * view holder views itself.
         */
        @JvmStatic
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            scrollDisabler: VisibilityListener,
            spinnerListener: ScreenLifecycle,
            animationsAllowed: ToggleListenable,
            imageRepository: ProductImageLoader
        ): CouponListSpinnerViewHolder {
            val binding = DataBindingUtil.inflate<CouponListSpinnerBinding>(
                inflater,
                R.layout.view_coupon_list_spinner_container_item,
                parent,
                false
            )
            return CouponListSpinnerViewHolder(
                binding,
                inflater,
                scrollDisabler,
                spinnerListener,
                animationsAllowed,
                imageRepository
            )
        }
    }

    /**
     * Speed and length of one spin; their product, rounded up, is the number of whole items
     * scrolled before lining up on the target.
     */
    data class SpinConfiguration(
        val itemsPerSecond: Float,
        val spinDurationSeconds: Float
    )

    private val log = AppLogger.createLoggerForObject(this)

    private val carousel: CarouselView = itemView.findViewById(R.id.cv_carousel)!!
    private val adapter = CouponListAdapter(inflater, imageRepository)
    private val overlay: View = itemView.findViewById(R.id.v_carousel_spin_overlay)!!
    /**
     * The second argument is a third of the screen width in pixels, e.g. 360 on a 1080-pixel-wide
     * display.
     */
    private val touchListener: SwipeGestureListener = SwipeGestureListener(
        inflater.context,
        inflater.context.resources.displayMetrics.widthPixels / 3f,
        SpinTouchCallbacks(),
        viewModel?.spinAllowed?.get() ?: false
    ).also {
        overlay.setOnTouchListener(it)
    }
    /**
     * Alpha the layout gives the carousel at rest; concealCarousel returns to it and updateAlphas
     * fades up from it.
     */
    private val baseAlpha: Float = carousel.alpha
    private val shortAnimTime = inflater.context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    private val itemSizePx = inflater.context.resources.getDimensionPixelSize(R.dimen.coupon_list_spinner_item_size)
    /**
     * Item the carousel is resting on; it changes only when a spin ends.
     */
    private var currentIndex = 0
    private val arrowPairs = listOf(
        itemView.findViewById<ImageView>(R.id.iv_arrow_leftmost)!! to itemView.findViewById<ImageView>(R.id.iv_arrow_rightmost)!!,
        itemView.findViewById<ImageView>(R.id.iv_arrow_left_middle)!! to itemView.findViewById<ImageView>(R.id.iv_arrow_right_middle)!!,
        itemView.findViewById<ImageView>(R.id.iv_arrow_left)!! to itemView.findViewById<ImageView>(R.id.iv_arrow_right)!!
    )
    private val arrowBaseAlpha = arrowPairs[0].first.alpha
    private val arrowAnimator: ValueAnimator
    private var spinAnimator: ValueAnimator? = null

    private var animationsAllowed = false

    init {
        val spinRules = itemView.findViewById<View>(R.id.tv_spinner_rules)
        spinRules?.setOnClickListener {
            spinnerListener.onDestroy2()
        }
        // Pulses the arrow pairs one after another, from the outermost pair inwards
        arrowAnimator = ValueAnimator.ofFloat(7.0f, 0.0f).apply {
            duration = 1500L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                val frame = it.animatedValue as Float
                val pulses = listOf(
                    1 - min(abs(frame - 1.0f), 1.0f),
                    1 - min(abs(frame - 2.0f), 1.0f),
                    1 - min(abs(frame - 3.0f), 1.0f)
                )
                Assert.check(pulses.size == arrowPairs.size)
                pulses.forEachIndexed { index, pulse ->
                    val alpha = arrowBaseAlpha + (1f - arrowBaseAlpha) * pulse
                    arrowPairs[index].first.alpha = alpha
                    arrowPairs[index].second.alpha = alpha
                }
            }
        }
        carousel.setAdapter(adapter)
        carousel.setInfinite(true)
        carousel.setTransformer(b().apply {
            c(0.0)
            d(0.0)
            f(20)
            e(1.5)
            g(0.01)
        })
        carousel.setNestedScrollingEnabled(false)

        animationsAllowedToggle.setBooleanListener(this)

        // Applies the toggle's current state now instead of waiting for its next change.
        onValueChanged(animationsAllowedToggle.isChecked)
    }

    private val viewModel: CouponListSpinnerViewModel?
        get() {
            return binding.viewModel
        }

    /**
     * Runs only while animations are allowed and touch is enabled; on cancel the alphas are reset
     * so the arrows do not freeze mid-pulse.
     */
    private fun updateArrowAnimation() {
        if (animationsAllowed && touchListener.isEnabled()) {
            log.debug("Starting arrow animation")
            arrowAnimator.start()
        } else {
            log.debug("Cancelling arrow animation")
            arrowAnimator.cancel()
            resetArrowAlphas()
        }
    }

    override fun bind(item: CouponListSpinnerViewModel) {
        binding.viewModel = item
        adapter.setObservableList(item.items)

        val spinAllowed = item.spinAllowed
        // The callback reports only later changes, so the current value is applied directly on the
        // next line.
        spinAllowed.addOnPropertyChangedCallback(SpinAllowedObserver(this, spinAllowed))

        setSpinAllowedState(spinAllowed.get())
    }

    fun setSpinAllowedState(allowed: Boolean) {
        touchListener.setEnabled(allowed)
        updateArrowAnimation()
    }

    override fun onValueChanged(newValue: Boolean) {
        animationsAllowed = newValue
        updateArrowAnimation()
    }

    /**
     * Quicker swipes spin longer and faster: under 150 ms gives ceil(10 × 3) = 30 items, under 500
     * ms ceil(5 × 2.5) = 13, otherwise ceil(2.5 × 2.5) = 7.
     */
    private fun spinConfigFor(swipeDurationMillis: Long): SpinConfiguration =
        when {
            swipeDurationMillis < 150 -> SpinConfiguration(10.0f, 3.0f)
            swipeDurationMillis < 500 -> SpinConfiguration(5.0f, 2.5f)
            else -> SpinConfiguration(2.5f, 2.5f)
        }

    private fun revealCarousel(): AnimatorSet =
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(overlay, "alpha", 0.0f),
                ObjectAnimator.ofFloat(carousel, "alpha", 1.0f)
            )
            duration = shortAnimTime
            start()
        }

    private fun concealCarousel(): AnimatorSet =
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(overlay, "alpha", 1.0f),
                ObjectAnimator.ofFloat(carousel, "alpha", baseAlpha)
            )
            duration = shortAnimTime
            start()
        }

    /**
     * AccelerateInterpolator with factor 1 squares progress, so a swipe at 0.5 of the way moves
     * the carousel a quarter of the way from baseAlpha to 1 and leaves the overlay at 0.75.
     */
    private fun updateAlphas(progress: Float) {
        val ip = AccelerateInterpolator(1.0f).getInterpolation(progress)
        carousel.alpha = baseAlpha + (1f - baseAlpha) * ip
        overlay.alpha = 1.0f - ip
    }

    private fun resetArrowAlphas() {
        arrowPairs.forEach { (l, r) ->
            l.alpha = arrowBaseAlpha
            r.alpha = arrowBaseAlpha
        }
    }

    /**
     * Swiping is turned off for the whole spin and restored in onAnimationEnd. The adapter must
     * hold at least one item, since each % by numCoupons would otherwise throw
     * ArithmeticException.
     */
    private fun spin(swipeX: Int, spinDirection: Side, swipeDurationMillis: Long) {
        revealCarousel()
        touchListener.setSwipeEnabled(false)

        val spinConfiguration = spinConfigFor(swipeDurationMillis)
        val numCoupons = adapter.itemCount

        val targetIndex = viewModel?.targetIndex?.get() ?: 0
        val spinCount = ceil(spinConfiguration.itemsPerSecond * spinConfiguration.spinDurationSeconds).toInt()
        // Index the carousel would land on after spinning spinCount items
        val preIndex = when (spinDirection) {
            Side.LEFT -> (currentIndex + spinCount) % numCoupons
            Side.RIGHT -> ((currentIndex - spinCount) % numCoupons).let {
                if (it >= 0) it else it + numCoupons
            }
        }
        // Extra items needed to go from there to the target, in the spin direction
        val distance = (targetIndex - preIndex).let {
            if (it >= 0) it else it + numCoupons
        }
        // Example: 10 coupons, currentIndex 2, target 7, 30 spin items. LEFT gives preIndex 2,
        // distance 5, targetDx 35, ending on (2 + 35) % 10 = 7. RIGHT gives preIndex (2 − 30) % 10
        // = −8 + 10 = 2, then targetDx 10 − 5 + 30 = 35, and 2 − 35 lands on 7 as well. Moving
        // RIGHT with distance 0 adds one extra full loop.
        val targetDx = when (spinDirection) {
            Side.LEFT -> distance
            Side.RIGHT -> numCoupons - distance
        } + spinCount
        val multiplier = when (spinDirection) {
            Side.LEFT -> 1
            Side.RIGHT -> -1
        }

        val animator = ValueAnimator
            .ofInt(0, multiplier * targetDx * itemSizePx - swipeX).apply {
                duration = (spinConfiguration.spinDurationSeconds * 1000).toLong()
                interpolator = DecelerateInterpolator()
                // The animator yields an absolute offset, but scrollBy takes relative steps, so
                // each frame scrolls only the difference from the last offset seen.
                addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    var lastValue: Int = 0
                        private set

                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        val newValue = animation.animatedValue as Int
                        val dValue = newValue - lastValue
                        lastValue += dValue
                        carousel.scrollBy(dValue, 0)
                    }
                })
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        spinnerListener.onStart2()
                    }

                    // smoothScrollToPosition snaps onto the target in case the pixel scroll ended
                    // slightly off an item boundary, and currentIndex is updated so the next spin
                    // starts from there.
                    override fun onAnimationEnd(animation: Animator) {
                        touchListener.setSwipeEnabled(true)
                        spinnerListener.onStop2()
                        concealCarousel()
                        carousel.smoothScrollToPosition(targetIndex)
                        currentIndex = targetIndex
                    }
                })
            }
        spinAnimator = animator
        animator.start()
    }

    /**
     * Gesture callbacks from SwipeGestureListener. onTouchDown and onSwipeFinished switch
     * scrollDisabler off and back on around each gesture.
     */
    private inner class SpinTouchCallbacks : SwipeGestureListener.SwipeListener {

        override fun onTouchDown() {
            scrollDisabler.onVisibilityChanged(false)
        }

        override fun onSwipeReleased(
            swipeDx: Int,
            swipeX: Int,
            swipeDistanceProgressPct: Float,
            spinDirection: Side,
            swipeDurationMillis: Long
        ): Boolean {
            // Applies the drag to the carousel before deciding; a return of true means a spin
            // started.
            carousel.scrollBy(swipeDx, 0)
            return if (swipeDistanceProgressPct >= 1.0f) {
                spin(swipeX, spinDirection, swipeDurationMillis)
                true
            } else {
                updateAlphas(swipeDistanceProgressPct)
                false
            }
        }

        override fun onSwipeFinished() {
            // If a spin is running, its end listener handles scrolling and fading, so only the
            // outer scrolling is restored here.
            if (spinAnimator?.isRunning != true) {
                touchListener.markTouchStart()
                carousel.smoothScrollToPosition(currentIndex)
                concealCarousel()
            }
            scrollDisabler.onVisibilityChanged(true)
        }
    }
}
