/*
 * Holds the state shared by the spinner outcome variants and maps a spin response onto the view
 * model. applyResponse rebuilds the wheel items, the target index and the spin prompt, then stores
 * the response. showClaimError calls it again with an adjusted canRoll value. For non-recoverable
 * errors, showClaimError also asks the controller for a fresh response.
 */
package fi.valrano.app.spinner

import androidx.annotation.StringRes
import androidx.databinding.ObservableArrayList
import fi.valrano.app.R
import fi.valrano.app.availability2.SpinnerResponseDTO
import fi.valrano.app.spinnerprize.SpinnerPrizeClaimer.ClaimCallback.ClaimFailure
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerItem
import fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerViewModel
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.ListDiffUtils

abstract class SpinnerScenario(
    val scenarioType: SpinnerOutcomeType,
    val controller: CouponListSpinnerScreen,
    val viewModel: CouponListSpinnerViewModel,
    var spinnerResponse: SpinnerResponseDTO,
    val claimingPrizePrompt: String
) : ScreenLifecycle {

    /**
     * The constructor applies the initial response, so the view model reflects it before any
     * lifecycle call.
     */
    init {
        applyResponse(spinnerResponse)
    }

    /**
     * Shows the claim error. Recoverable errors allow spinning again; a non-recoverable
     * error disables spinning and requests a fresh spinner state.
     */
    fun showClaimError(navigator: Navigator, prizeClaimError: ClaimFailure) {
        // Both vals are assigned in every branch. That requires the when to cover all ClaimFailure
        // values, so a new value will not compile until it gets a branch here.
        @StringRes val messageResId: Int
        val canRoll: Boolean

        when (prizeClaimError) {
            ClaimFailure.RECOVERABLE_NETWORK_OR_INTRA -> {
                messageResId = R.string.spinner_claim_error_intra_or_network
                canRoll = true
            }
            ClaimFailure.RECOVERABLE_GENERIC ->  {
                messageResId = R.string.spinner_claim_error_retry_may_help
                canRoll = true
            }
            ClaimFailure.NON_RECOVERABLE ->  {
                messageResId = R.string.spinner_claim_error_non_recoverable
                canRoll = false
            }
        }

        navigator.showDialog(DialogInfo.internalError(messageResId))
        // onStop2 disabled spinning. For recoverable errors this re-enables it and restores
        // textForCanRoll. For NON_RECOVERABLE errors it keeps spinning disabled and shows
        // textForCanNotRoll.
        applyResponse(spinnerResponse.copy(canRoll = canRoll))

        if (canRoll == false) {
            // A null reply leaves the disabled state in place. A non-null reply replaces the whole
            // wheel state.
            controller.requestPrizeThen {
                if (it != null) {
                    applyResponse(it)
                }
            }
        }
    }

    fun applyResponse(response: SpinnerResponseDTO) {
        Assert.checkFormatted(
            SpinnerOutcomeType.fromResponse(spinnerResponse) == scenarioType,
            "Incorrect response type for scenario of type %s",
            scenarioType
        )

        // If several items are targets, the last one's index wins. If none is, targetIndex keeps
        // its previous value.
        val prizes = ObservableArrayList<CouponListSpinnerItem>().apply {
            response.items.forEachIndexed { i, item ->
                val prize = CouponListSpinnerItem(item.imageUrlPattern, item.isTarget)
                add(prize)
                if (item.isTarget) {
                    viewModel.targetIndex.set(i)
                }
            }
        }

        ListDiffUtils.diff(viewModel.items, prizes)

        val promptText = if (response.canRoll) {
            response.textForCanRoll
        } else {
            response.textForCanNotRoll
        }
        updateSpinState(response.canRoll, promptText)

        // The response is stored last, so later calls to showClaimError copy the most recently
        // applied response.
        spinnerResponse = response
    }

    /**
     * Both values go into observable view-model fields. Callers pass the prompt that matches the
     * allowed state.
     */
    fun updateSpinState(spinAllowed: Boolean, spinPrompt: String) {
        viewModel.apply {
            this.spinAllowed.set(spinAllowed)
            this.spinPrompt.set(spinPrompt)
        }
    }

    override fun onDestroy2() {}
}
