/*
 * Handles a no-win spinner outcome by claiming the response's prize, while keeping the ids of
 * prizes still unclaimed in shared preferences. An id is written to the stored set before each
 * claim and removed on success or on a non-recoverable failure, so a claim that fails recoverably
 * or never finishes stays recorded. When a later presenter gets a response whose prize id is in
 * the stored set, its init block claims again at construction. onStart2 also claims each time it
 * runs, with spinning disabled.
 */
package fi.valrano.app.spinner

import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.availability2.SpinnerClaimPrizeResponseDTO
import fi.valrano.app.availability2.SpinnerResponseDTO
import fi.valrano.app.spinnerprize.SpinnerPrizeClaimer
import fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerViewModel
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.SharedPrefs

internal class NoWinSpinnerPresenter(
    controller: CouponListSpinnerScreen,
    viewModel: CouponListSpinnerViewModel,
    spinnerResponse: SpinnerResponseDTO,
    claimingPrizePrompt: String,
    private val preferences: SharedPrefs,
    private val analyticsTracker: AnalyticsEventSink,
) : SpinnerScenario(
    SpinnerOutcomeType.NO_WIN,
    controller,
    viewModel,
    spinnerResponse,
    claimingPrizePrompt
) {
    private val logger = AppLogger.createLoggerForObject(this)

    override fun onStart2() {
        // The copy disables spinning whatever the server's canRoll says.
        applyResponse(spinnerResponse.copy(canRoll = false))
        claimPrize()
    }

    override fun onStop2() = Unit

    /**
     * Must stay declared above the init block: Kotlin runs initializers in textual order, so
     * moving it below would leave it uninitialised when loadUnclaimedIds runs.
     */
    private val unclaimedPrizeIds = mutableSetOf<Long>()

    init {
        loadUnclaimedIds()
        if (spinnerResponse.prize.id in unclaimedPrizeIds) {
            // The prize of this response was left unclaimed earlier: claim it again.
            applyResponse(spinnerResponse.copy(canRoll = false))
            claimPrize()
        }
    }

    private fun loadUnclaimedIds() {
        val stringSet = preferences.getStringSet(UNCLAIMED_PRIZE_IDS_KEY, emptySet())!!
        unclaimedPrizeIds.clear()
        try {
            // The map finishes before anything is added, so one non-numeric entry, as in {"12",
            // "x"}, leaves the set empty and only logs an error.
            unclaimedPrizeIds += stringSet.filterNotNull().map(String::toLong)
        } catch (e: Exception) {
            if (logger.isErrorEnabled) {
                logger.logMessage(LogLevel.ERROR, "Failed to load unclaimed prized ids: ${e.message}")
            }
        }
    }

    private fun removeUnclaimedId(prizeId: Long) {
        // Preferences are written only when the id was actually present.
        if (unclaimedPrizeIds.remove(prizeId)) {
            saveUnclaimedIds()
        }
    }

    private fun addUnclaimedId(prizeId: Long) {
        unclaimedPrizeIds += prizeId
        saveUnclaimedIds()
    }

    private fun saveUnclaimedIds() {
        val stringSet = unclaimedPrizeIds.map(Long::toString).toSet()
        val editor = preferences.edit().putStringSet(UNCLAIMED_PRIZE_IDS_KEY, stringSet)
        editor.apply()
    }

    private fun claimPrize() {
        val prizeId = spinnerResponse.prize.id
        // Track unclaimed prize.
        addUnclaimedId(prizeId)
        analyticsTracker.confirm()
        // Claim prize.
        controller.claimPrize(prizeId, object : SpinnerPrizeClaimer.ClaimCallback {
            override fun onClaimSucceeded(response: SpinnerClaimPrizeResponseDTO?) {
                // On success the id is dropped and the prize state is fetched again; a null result
                // leaves the screen as it is.
                removeUnclaimedId(prizeId)
                controller.requestPrizeThen { data -> data?.let(::applyResponse) }
            }
            override fun onClaimFailed(claimError: SpinnerPrizeClaimer.ClaimCallback.ClaimFailure) {
                // Any other failure kind keeps the id, so a later presenter can retry the claim.
                if (claimError == SpinnerPrizeClaimer.ClaimCallback.ClaimFailure.NON_RECOVERABLE) {
                    removeUnclaimedId(prizeId)
                }
            }
        })
    }

    companion object {
        private const val UNCLAIMED_PRIZE_IDS_KEY = "SNWS_UNCLAIMED_PRIZE_IDS_KEY"
    }
}
