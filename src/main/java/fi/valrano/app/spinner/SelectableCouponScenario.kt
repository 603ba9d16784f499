/*
 * Runs a spin whose prize lets the user choose among several coupons. onStart2 clears the last
 * claim and asks the controller to claim the prize. The claim callbacks and onStop2 each set one
 * CompletionTracker bit, and the tracker's listener calls onPrizeRevealed. That method either
 * opens the coupon selection screen or hands off to showClaimError in SpinnerScenario.
 */
package fi.valrano.app.spinner

import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.availability2.SpinnerClaimPrizeResponseDTO
import fi.valrano.app.availability2.SpinnerResponseDTO
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.domain.model.CouponListSpinnerPrizeSelectableCoupon
import fi.valrano.app.spinner.screen.PrizeSelectCouponScreen
import fi.valrano.app.spinnerprize.SpinnerPrizeClaimer.ClaimCallback.ClaimFailure
import fi.valrano.app.spinnerprize.SpinnerPrizeClaimer
import fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerViewModel
import fi.valrano.app.util2.CompletionTracker

class SelectableCouponScenario(
    controller: CouponListSpinnerScreen,
    viewModel: CouponListSpinnerViewModel,
    spinnerResponse: SpinnerResponseDTO,
    private val navigatorProvider: ScreenProvider,
    claimingPrizePrompt: String,
    private val analyticsTracker: AnalyticsEventSink
) : SpinnerScenario(SpinnerOutcomeType.SELECTABLE_COUPON, controller, viewModel, spinnerResponse, claimingPrizePrompt) {
    /**
     * PRIZE_CLAIM_COMPLETED is set on success and on failure alike, so a failed claim still lets
     * the reveal go ahead.
     */
    enum class SelectableCouponEvent { PRIZE_CLAIM_COMPLETED, SPIN_ENDED }

    private var claimResult: SpinnerClaimPrizeResponseDTO? = null
    private var claimError: ClaimFailure? = null

    // The prize is revealed only once both the claim and the spin animation have finished.
    private val flow = CompletionTracker(SelectableCouponEvent.values()).apply {
        setCompletionListener {
            onPrizeRevealed()
        }
    }

    override fun onStart2() {
        // onClaimFailed never clears claimResult, so without this reset a success from an earlier
        // spin would make a later failed claim open the coupon screen.
        flow.reset()
        claimResult = null
        claimError = null

        controller.claimPrize(spinnerResponse.prize.id, object : SpinnerPrizeClaimer.ClaimCallback {
            override fun onClaimFailed(claimError: ClaimFailure) {
                this@SelectableCouponScenario.claimError = claimError
                flow.setBit(SelectableCouponEvent.PRIZE_CLAIM_COMPLETED)
            }

            override fun onClaimSucceeded(claimResult: SpinnerClaimPrizeResponseDTO?) {
                this@SelectableCouponScenario.claimResult = claimResult
                analyticsTracker.showDialog()
                flow.setBit(SelectableCouponEvent.PRIZE_CLAIM_COMPLETED)
            }
        })
    }

    /**
     * This clears the progress flag that onStop2 set. A claim that succeeds with a null result
     * still takes the error branch, and because claimError is unset it is reported as
     * NON_RECOVERABLE.
     */
    fun onPrizeRevealed() {
        viewModel.spinPromptAnimateInProgress.set(false)

        if (claimResult != null) {
            showSelectableCoupon()
        } else {
            showClaimError(
                navigatorProvider.route,
                claimError ?: ClaimFailure.NON_RECOVERABLE
            )
        }
    }

    /**
     * The prize is built from the spin response, not from claimResult. If the image pattern,
     * title, text or coupon list is null, nothing is shown.
     */
    fun showSelectableCoupon() {
        val prize = spinnerResponse.prize
        val imageUrlPattern = prize.imageUrlPattern ?: return
        val title = prize.title ?: return
        val text = prize.text ?: return
        val coupons = prize.coupons ?: return
        val selectableCoupon = CouponListSpinnerPrizeSelectableCoupon(
            prize.id,
            imageUrlPattern,
            title,
            text,
            coupons
        )

        val screen = PrizeSelectCouponScreen(selectableCoupon)
        navigatorProvider.route.navigate(screen)
    }

    /**
     * This runs when the spin stops. Spinning is disabled and the claiming prompt is shown while
     * the claim may still be pending.
     */
    override fun onStop2() {
        updateSpinState(false, claimingPrizePrompt)
        viewModel.spinPromptAnimateInProgress.set(true)
        flow.setBit(SelectableCouponEvent.SPIN_ENDED)
    }
}
