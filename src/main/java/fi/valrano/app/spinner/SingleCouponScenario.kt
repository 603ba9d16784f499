/*
 * Runs a spin whose prize is one coupon, using the same claim-then-reveal sequence as the
 * selectable variant. onStart2 starts the claim, and the claim callbacks and onStop2 each mark one
 * event on a CompletionTracker. When it completes, onPrizeRevealed shows the coupon or reports a
 * claim error. The coupon screen mixes data from the spin response with the sequence number
 * returned by the claim.
 */
package fi.valrano.app.spinner

import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.availability2.SpinnerClaimPrizeResponseDTO
import fi.valrano.app.availability2.SpinnerResponseDTO
import fi.valrano.app.domain.model.CouponListSpinnerPrizeSingleCoupon
import fi.valrano.app.spinner.screen.PrizeSingleCouponScreen
import fi.valrano.app.spinnerprize.SpinnerPrizeClaimer
import fi.valrano.app.spinnerprize.SpinnerPrizeClaimer.ClaimCallback.ClaimFailure
import fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerViewModel
import fi.valrano.app.util2.CompletionTracker

class SingleCouponScenario(
    controller: CouponListSpinnerScreen,
    viewModel: CouponListSpinnerViewModel,
    spinnerResponse: SpinnerResponseDTO,
    private val navigatorProvider: ScreenProvider,
    claimingPrizePrompt: String,
    private val analyticsTracker: AnalyticsEventSink
) : SpinnerScenario(SpinnerOutcomeType.SINGLE_COUPON, controller, viewModel, spinnerResponse, claimingPrizePrompt) {
    enum class SingleCouponEvent { PRIZE_CLAIM_COMPLETED, SPIN_ENDED }

    private var claimResult: SpinnerClaimPrizeResponseDTO? = null
    private var claimError: ClaimFailure? = null

    // The prize is revealed only once both the claim and the spin animation have finished.
    private val flow = CompletionTracker(SingleCouponEvent.values()).apply {
        setCompletionListener {
            onPrizeRevealed()
        }
    }

    /**
     * Both results are reset because a failure does not overwrite claimResult. A stale success
     * would otherwise show the coupon after a failed claim.
     */
    override fun onStart2() {
        flow.reset()
        claimResult = null
        claimError = null

        controller.claimPrize(spinnerResponse.prize.id, object : SpinnerPrizeClaimer.ClaimCallback {
            override fun onClaimFailed(claimError: ClaimFailure) {
                this@SingleCouponScenario.claimError = claimError
                flow.setBit(SingleCouponEvent.PRIZE_CLAIM_COMPLETED)
            }

            override fun onClaimSucceeded(claimResult: SpinnerClaimPrizeResponseDTO?) {
                this@SingleCouponScenario.claimResult = claimResult
                analyticsTracker.showDialog()
                flow.setBit(SingleCouponEvent.PRIZE_CLAIM_COMPLETED)
            }
        })
    }

    /**
     * A successful claim with a null result is treated as failed, and it falls back to
     * NON_RECOVERABLE since claimError stays null.
     */
    private fun onPrizeRevealed() {
        viewModel.spinPromptAnimateInProgress.set(false)

        if (claimResult != null) {
            showSingleCoupon()
        } else {
            showClaimError(
                navigatorProvider.route,
                claimError ?: ClaimFailure.NON_RECOVERABLE
            )
        }
    }

    /**
     * If the image pattern, title or text is null, this returns without navigating.
     */
    fun showSingleCoupon() {
        val prize = spinnerResponse.prize
        val imageUrlPattern = prize.imageUrlPattern ?: return
        val title = prize.title ?: return
        val text = prize.text ?: return
        val coupons = prize.coupons

        // Only the first coupon is used. A null or empty list yields no screen. Inside run,
        // validEndTime, price, currencyCode and constraints come from that coupon.
        val screen = coupons?.firstOrNull()?.run {
            PrizeSingleCouponScreen(
                CouponListSpinnerPrizeSingleCoupon(
                    imageUrlPattern,
                    title,
                    text,
                    validEndTime,
                    prepaidCoupon = constraints?.prepaidOnly ?: false,
                    couponSequenceNumber = claimResult?.coupon?.couponSequenceNumber,
                    price = price,
                    currencyCode = currencyCode
                )
            )
        }

        if (screen != null) {
            navigatorProvider.route.navigate(screen)
        }
    }

    /**
     * Spinning is disabled and the claiming prompt is shown until the reveal. Setting SPIN_ENDED
     * may trigger onPrizeRevealed straight away if the claim has already finished.
     */
    override fun onStop2() {
        updateSpinState(false, claimingPrizePrompt)
        viewModel.spinPromptAnimateInProgress.set(true)
        flow.setBit(SingleCouponEvent.SPIN_ENDED)
    }
}
