/*
 * Builds the purchase code screen from PurchaseCodeBinding and drives the progress indicator's
 * looping animation from the controller's isProgressIndicatorVisible flag. A property callback
 * registered in createBinding restarts or drops the animation on each flag change. The lifecycle
 * methods pause it in onPause, resume it in onResume and unregister the callback in onDestroyView.
 * The controller is injected through injectDependencies and handed to the base class by
 * getController2.
 */
package fi.valrano.app.screens

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import com.google.android.material.progressindicator.CircularProgressIndicator
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.databinding.PurchaseCodeBinding
import fi.valrano.app.decoration.AnimatedDrawableUtils
import fi.valrano.app.di.ApplicationDependencies
import fi.valrano.app.purchasecode.PurchaseCodePresenter
import fi.valrano.app.util2.addCallbackAndNotify
import javax.inject.Inject

/**
 * Shows the purchase code with a looping progress indicator whose animation follows the
 * controller's isProgressIndicatorVisible flag.
 */
class PurchaseCodeFragment : PurchaseCodeBaseFragment<PurchaseCodePresenter>() {

    /**
     * createBinding and the lifecycle methods read this field, and any read before
     * injectDependencies throws as an uninitialised lateinit.
     */
    @Inject
    lateinit var controller: PurchaseCodePresenter

    /**
     * Kept so that onDestroyView can remove exactly the callback added in createBinding.
     */
    private var bindingCallback: Observable.OnPropertyChangedCallback? = null
    /**
     * Holds the running AnimatorSet, or null when the indicator is hidden; pause, resume and
     * cancel act on all three child animators through it.
     */
    private var progressAnimator: Animator? = null

    public override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PurchaseCodeBaseFragment.BindingHolder {
        val binding = DataBindingUtil.inflate<PurchaseCodeBinding>(
            inflater, R.layout.fragment_purchase_code,
            container, false
        )

        with(binding) {
            setRedeemInfo(controller.getBannerState())
            setPurchaseInfo(controller)
        }

        val callback: Observable.OnPropertyChangedCallback =
            binding.includeCodeViewCommon.vProgressIndicator.let { vProgressIndicator ->
                object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                        val visible = (sender as ObservableBoolean).get()
                        // Any running animation is cancelled first, so repeated true notifications
                        // never leave two animator sets driving the indicator.
                        progressAnimator?.cancel()
                        progressAnimator = null
                        if (visible) {
                            val animator = startProgressAnimation(vProgressIndicator)
                            if (!isResumed) {
                                // Fragment is not resumed, so the animation stays paused until it resumes
                                animator.pause()
                            }
                            progressAnimator = animator
                        }
                    }
                }
            }
        controller.viewModel.isProgressIndicatorVisible.addCallbackAndNotify(callback)

        // Stored right after registration so that the same callback instance can be removed in
        // onDestroyView.
        bindingCallback = callback
        return PurchaseCodeBaseFragment.BindingHolder(binding, binding.container)
    }

    override fun injectDependencies(component: ApplicationDependencies) {
        component.injectPurchaseCode(this)
    }

    override fun getController2(): PurchaseCodePresenter = controller

    override fun getTitle(): String = ScreenName.PURCHASE_CODE.description

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the callback stops later flag changes from reaching the indicator of a
        // destroyed view.
        bindingCallback?.let { callback ->
            controller.viewModel.isProgressIndicatorVisible.removeOnPropertyChangedCallback(callback)
        }
        bindingCallback = null
        progressAnimator = null
    }

    override fun onPause() {
        super.onPause()
        progressAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        // The code icon is passed to AnimatedDrawableUtils on each resume; a missing view or icon
        // is simply skipped.
        view?.findViewById<ImageView?>(R.id.iv_code_icon)?.let { vCode ->
            AnimatedDrawableUtils.resumeRestarter(vCode)
        }
        // Resumes an animator paused in onPause, or one that was started while the fragment was
        // not resumed.
        progressAnimator?.resume()
    }

    override fun onNotificationsDisabled() {
        controller.showPushNotDenied()
    }

    private fun startProgressAnimation(indicator: CircularProgressIndicator): Animator {
        // One progress sweep takes 5000 ms, and with REVERSE a fill plus the following empty makes
        // a 10000 ms cycle.
        val duration = 5000L

        // A max of 1000 matches the progress animator's end value, so the bar is full at the end
        // of each forward sweep.
        indicator.max = 1000

        // Animator to move pace to its maximum
        val progressAnimator = ObjectAnimator.ofInt(indicator, "progress", 0, 1000).apply {
            this.duration = duration
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = LinearInterpolator()
        }

        // Animator to change direction of indicator
        val indicatorDirectionAnimator = ObjectAnimator.ofInt(indicator, "indicatorDirection", 0, 1000).apply {
            // Doubled to 10000 ms so that one RESTART cycle spans a fill and an empty. The
            // evaluator gives 0 for the first 5000 ms while progress rises and 1 for the next 5000
            // ms while it falls, ignoring the 0 and 1000 endpoints.
            this.duration = duration * 2
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            setEvaluator(TypeEvaluator<Int> { fraction, _, _ ->
                // Emulate the "reverse" mode for the direction of indicator
                if (fraction < .5) 0 else 1
            })
        }

        // Animator to rotate indicator around its center
        val rotationAnimator = ObjectAnimator.ofFloat(indicator, "rotation", 0f, 360 * 1f).apply {
            // At 7000 ms per turn, against the 10000 ms progress cycle, each cycle starts about
            // 154 degrees further round.
            this.duration = 7000L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }

        // Animators setup
        val animatorSet = AnimatorSet()
        // Starting all three together keeps the direction flip in phase with the progress
        // reversal.
        animatorSet.playTogether(progressAnimator, indicatorDirectionAnimator, rotationAnimator)
        animatorSet.start()
        return animatorSet
    }
}
