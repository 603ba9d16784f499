/*
 * Shows a list of coupon prizes with a confirm button that slides into view when the view model
 * reports a selected coupon and slides below the bottom edge when it does not. The view model's
 * couponSelected flag drives updateButtonVisibility through SelectionCallback. A one-shot layout
 * listener sets the first position without animation, once the button has a measured height. An
 * ObservableFlag handed to the prize adapter is true only between onResume and onPause, and is
 * cleared when the view is destroyed. After a slide finishes, the list scrolls to the index the
 * presenter reports as selected.
 */
package fi.valrano.app.screens

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.Button
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.databinding.CouponPrizeSelectBinding
import fi.valrano.app.decoration.PositionRangeDividerDecoration
import fi.valrano.app.features.FeatureAvailability
import fi.valrano.app.di.AppComponent.ComponentProvider
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.prizecoupon.CouponPrizeAdapter
import fi.valrano.app.spinner.CouponSelectPrizePresenter
import fi.valrano.app.ui.viewmodel.CouponListSpinnerSelectPrizeViewModel
import fi.valrano.app.util2.ObservableFlag
import javax.inject.Inject

class CouponPrizeSelectFragment : BaseScreenFragment<CouponSelectPrizePresenter>() {

    override fun getTitle(): String =
        ScreenName.COUPON_LIST_SPINNER_PRIZE_SELECT_COUPON.description

    override fun getController2(): CouponSelectPrizePresenter =
        controller

    @Inject
    lateinit var controller: CouponSelectPrizePresenter

    @Inject
    lateinit var imageRepository: ProductImageLoader

    /**
     * Confirm button of the current view; updateButtonVisibility does nothing while this is null.
     */
    private var couponButton: View? = null

    /**
     * Kept so onDestroyView can remove the listener if the first layout pass never ran.
     */
    private var layoutListener: OnGlobalLayoutListener? = null

    private val selectionCallback = SelectionCallback()

    /**
     * Created for each view in onCreateView and shared with the adapter; null while no view
     * exists.
     */
    private var lifecycleTracker: ObservableFlag? = null

    /**
     * Fallback slide length in milliseconds; onCreate replaces it with the platform short
     * animation time.
     */
    private var animationDuration: Long = 300

    private var prizeList: RecyclerView? = null

    inner class SelectionCallback : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            updateButtonVisibility(true)
        }
    }

    /**
     * Running slide, if any; a new visibility update cancels it before starting another.
     */
    private var slideAnimator: ValueAnimator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as ComponentProvider).component().injectOnboardingScreen(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        animationDuration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.fragment_coupon_list_spinner_prize_select_coupon,
            container,
            false
        ) as CouponPrizeSelectBinding
        binding.setViewModel(controller.viewModel as CouponListSpinnerSelectPrizeViewModel?)
        binding.presenter = controller
        val selectCouponButton: Button = binding.fragmentCouponListSpinnerPrizeConfirmCoupon
        val layoutListener = object : OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first call, so the initial placement runs
                // once. By then the button has been measured, so a hidden button gets a margin of
                // minus its full height rather than zero.
                selectCouponButton.viewTreeObserver.removeOnGlobalLayoutListener(this)
                updateButtonVisibility(false)
            }
        }
        selectCouponButton.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        this.layoutListener = layoutListener
        couponButton = selectCouponButton
        (controller.viewModel as CouponListSpinnerSelectPrizeViewModel).couponSelected.addOnPropertyChangedCallback(selectionCallback)
        lifecycleTracker = ObservableFlag(false)
        // The flag starts false and becomes true only in onResume.
        val prizeAdapter = CouponPrizeAdapter(inflater, lifecycleTracker!!, controller, imageRepository)
        prizeAdapter.setObservableList((controller.viewModel as CouponListSpinnerSelectPrizeViewModel).items)
        val membersList = binding.fragmentCouponListSpinnerPrizeList
        membersList.setAdapter(prizeAdapter)
        membersList.setLayoutManager(LinearLayoutManager(membersList.getContext()))
        membersList.addItemDecoration(PositionRangeDividerDecoration(binding.fragmentCouponListSpinnerPrizeList).setRange(3, -1))
        prizeList = membersList
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (controller.viewModel as CouponListSpinnerSelectPrizeViewModel).couponSelected.removeOnPropertyChangedCallback(selectionCallback)
        if (null != lifecycleTracker) {
            // The adapter sees false before its listeners are dropped and the flag is released.
            lifecycleTracker?.setValue(false)
            lifecycleTracker?.clearListeners()
            lifecycleTracker = null
        }
        if (couponButton != null && layoutListener != null) {
            couponButton!!.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener!!)
        }
        prizeList = null
    }

    override fun onPause() {
        super.onPause()
        if (null != lifecycleTracker) {
            lifecycleTracker?.setValue(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (null != lifecycleTracker) {
            lifecycleTracker?.setValue(true)
        }
    }

    private fun updateBottomMargin(layoutParams: LinearLayout.LayoutParams, selectCouponButton: View, animation: ValueAnimator) {
        // Each animation frame writes its interpolated integer margin, and setLayoutParams makes
        // the button lay out again at the new offset.
        val bottomMargin = animation.getAnimatedValue() as Int
        layoutParams.bottomMargin = bottomMargin
        selectCouponButton.setLayoutParams(layoutParams)
    }

    private fun updateButtonVisibility(animate: Boolean) {
        val button = couponButton ?: return
        val selected = (controller2.viewModel as CouponListSpinnerSelectPrizeViewModel).couponSelected.get()
        val layoutParams = button.getLayoutParams() as LinearLayout.LayoutParams
        // The button is hidden by sliding it below the bottom edge.
        val targetMargin = if (!selected) -button.getMeasuredHeight() else 0
        if (null != slideAnimator) {
            // Cancelling fires the old animator's cancel listener, which writes its target into
            // the same layout params object. The new animation therefore starts from that target
            // rather than from the margin reached midway.
            slideAnimator!!.cancel()
            button.clearAnimation()
            slideAnimator = null
        }
        // The enabled state changes at once, before any slide, so an unselected button cannot be
        // pressed while it slides out.
        button.setEnabled(selected)
        // Slides only when asked to and when FeatureAvailability allows it for this context;
        // otherwise the margin jumps straight to the target below.
        if (animate && FeatureAvailability.isAvailable(getContext())) {
            val animator = ValueAnimator.ofInt(layoutParams.bottomMargin, targetMargin)
            animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                    updateBottomMargin(layoutParams, button, valueAnimator)
                }
            })
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    // Snaps to the end value so a cancelled slide never leaves the button half
                    // shown.
                    layoutParams.bottomMargin = targetMargin
                    button.setLayoutParams(layoutParams)
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Android also calls this after a cancel, so a replaced slide scrolls the list
                    // too; -1 from findSelectedIndex is treated as no selection.
                    super.onAnimationEnd(animation)
                    val selectedIndex = controller.findSelectedIndex()
                    if (selectedIndex != -1 && prizeList != null) {
                        prizeList?.smoothScrollToPosition(selectedIndex)
                    }
                }
            })
            animator.setDuration(animationDuration)
            animator.start()
            slideAnimator = animator
            return
        }
        layoutParams.bottomMargin = targetMargin
        button.setLayoutParams(layoutParams)
    }

}
