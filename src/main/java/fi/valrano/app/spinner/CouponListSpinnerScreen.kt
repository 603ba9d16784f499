/*
 * Drives a coupon-list spinner screen. It fetches or loads the spinner prize through a repository,
 * turns each response into one scenario object chosen by its outcome type, and forwards start and
 * stop events to that scenario. When a prize carries a claim deadline, a refetch is posted on a
 * main-looper handler for that moment. The pending deadline is kept in the saved bundle and posted
 * again on resume. Pops from the two prize coupon screens are turned into a coupon sequence number
 * for the registered selection listener.
 */
package fi.valrano.app.spinner

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.analytics6.ViewIdentifier
import fi.valrano.app.availability2.SpinnerResponseDTO
import fi.valrano.app.busy2.RegionProvider
import fi.valrano.app.coupon.ViewModelBaseController
import fi.valrano.app.domain.dto.DateTimeDTO
import fi.valrano.app.network.UserInformationCache
import fi.valrano.app.navigation.MainApi
import fi.valrano.app.spinner.screen.PrizeSelectCouponScreen
import fi.valrano.app.spinner.screen.PrizeSingleCouponScreen
import fi.valrano.app.spinner.screen.SpinnerReceivedNewCoupon
import fi.valrano.app.spinnerprize.SpinnerPrizeClaimer
import fi.valrano.app.spinnerprize.SpinnerPrizeRepository
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerViewModel
import fi.valrano.app.util2.SharedPrefs
import fi.valrano.app.util2.UrlLauncher
import fi.valrano.app.util2.getParceled
import fi.valrano.app.util2.putParceled
import org.joda.time.DateTime
import org.joda.time.Interval

class CouponListSpinnerScreen(
    private val navigatorProvider: ScreenProvider,
    private val preferences: SharedPrefs,
    private val analyticsTracker: AnalyticsEventSink,
    hybridClientProvider: UserInformationCache,
    anonymousClient: MainApi,
    private val regionOfUseService: RegionProvider,
    private val activityContext: Context,
) : ViewModelBaseController<CouponListSpinnerViewModel, Transition>(CouponListSpinnerViewModel::class.java), ScreenLifecycle,
    Navigator.NavigationListener {

    companion object {
        private const val BUNDLE_PRIZE_REFETCH_DATA = "CLSC_BUNDLE_PRIZE_REFETCH_DATA"
        private const val PREFS_KEY_SPINNER_RULES_SEEN = "CLSC_PREFS_KEY_SPINNER_RULES_SEEN"
    }

    interface SpinnerSelectionListener {
        fun onCouponSelected(sequenceNumber: Int?)
    }

    private var listener: SpinnerSelectionListener? = null

    /**
     * Scenario built from the latest response by updateState. It stays null until a response with
     * a recognised outcome type arrives, and while it is null the start and stop calls do nothing.
     */
    private var currentState: SpinnerScenario? = null

    /**
     * Deadline of the refetch that is currently posted. It is set only after a post actually
     * happens, so it is exactly what saveState persists and what onResume posts again.
     */
    private var refetchData: DateTimeDTO? = null

    /**
     * Built on first use rather than at construction; onDestroy clears its state.
     */
    private val prizeManager by lazy {
        SpinnerPrizeRepository(hybridClientProvider, anonymousClient, sessionManager, regionOfUseService)
    }

    private val prizeClaimer = SpinnerPrizeClaimer(hybridClientProvider)

    private val claimingPromptText by lazy {
        context.getString(R.string.spinner_spin_prompt_claiming_prize)
    }

    /**
     * A single shared Runnable instance, so that removeCallbacks can find and cancel the pending
     * post.
     */
    private val refetchRunnable = Runnable { refetchPrizes() }

    fun setSpinnerSelectionListener(listener: SpinnerSelectionListener?) {
        this.listener = listener
    }

    /**
     * Null when the repository has no recorded availability. revealPrize treats only an explicit
     * false as unavailable.
     */
    fun isSpinnerAvailable(): Boolean? = prizeManager.lastAvailability

    override fun onNavigated(viewToBePopped: Any?) {
        // Identity comparison against the two prize screens' ids; pops of any other screen are
        // ignored. If there is no pop result, the listener receives null.
        if (viewToBePopped === PrizeSingleCouponScreen.screenId || viewToBePopped === PrizeSelectCouponScreen.screenId) {
            // Handle the insertion of a new coupon
            val r = navigatorProvider.route.takePopResult(SpinnerReceivedNewCoupon::class.java)
            listener?.onCouponSelected(r?.couponSequenceNumber)
        }
    }

    override fun createTransition(bundle: BundleReader): Transition {
        return Transition(ViewIdentifier.COUPON_LIST_SPINNER)
    }

    override fun onDestroy() {
        super<ViewModelBaseController>.onDestroy()
        prizeManager.clearState()
        navigatorProvider.route.removeListener(this)
        cancelScheduledRefetch()
    }

    override fun saveState(inState: Bundle) {
        super<ViewModelBaseController>.saveState(inState)
        inState.putParceled(BUNDLE_PRIZE_REFETCH_DATA, refetchData)
    }

    override fun onResume() {
        super<ViewModelBaseController>.onResume()
        navigatorProvider.route.addListener(this)
        // Posts again a deadline restored from the bundle. If that deadline has already passed,
        // scheduleRefetch clears it and posts nothing.
        refetchData?.let { scheduleRefetch(it) }
    }

    override fun onStart2() {
        LOG.trace("Carousel spin started")
        currentState?.onStart2()
    }

    override fun restoreState(outState: Bundle) {
        super<ViewModelBaseController>.restoreState(outState)
        refetchData = outState.getParceled(BUNDLE_PRIZE_REFETCH_DATA) as DateTimeDTO?
    }

    override fun onStop2() {
        LOG.trace("Carousel spin ended")
        currentState?.onStop2()
    }

    override fun onDestroy2() {
        // update hasSeenSpinnerRulesBefore preference
        regionOfUseService.selectedRegion.spinnerRulesUrl.takeIf {
            // The rules URL is opened only if it is non-blank and the launcher reports success.
            // Only then is the seen flag set, both in the view model and in preferences, so a
            // failed open leaves the flag untouched.
            it.isNotBlank() && UrlLauncher.openFirstResolvableUrl(activityContext, listOf(it))

        }?.let {
            viewModel.userHasSeenSpinnerRules.set(true)
            preferences.edit().putBoolean(PREFS_KEY_SPINNER_RULES_SEEN, true).apply()
        }
    }

    override fun createViewModel(): CouponListSpinnerViewModel = CouponListSpinnerViewModel()

    override fun onViewModelCreated(vm: CouponListSpinnerViewModel) {
        super<ViewModelBaseController>.onViewModelCreated(vm)
        // Seeds the view model from preferences, with false when the key was never written.
        vm.userHasSeenSpinnerRules.set(preferences.getBoolean(PREFS_KEY_SPINNER_RULES_SEEN, false))
    }

    private fun refetchPrizes() {
        LOG.debug("Performing scheduled spinner prize refetch..")
        requestPrize { r -> updateState(r) }
    }

    private fun cancelScheduledRefetch() {
        LOG.debug("Removing scheduled spinner prize refetch..")
        handler.removeCallbacks(refetchRunnable)
    }

    /**
     * Schedules a prize re-fetch at the time of the given DTO. If that time
     * is not in the future, nothing is scheduled.
     */
    private fun scheduleRefetch(dto: DateTimeDTO) {
        // Cleared first, so a deadline in the past leaves nothing to save or to post again.
        refetchData = null
        dto.dateTime.let { dt ->
            when {
                dt.isAfterNow -> {
                    // Drops any earlier post, so at most one refetch is pending.
                    cancelScheduledRefetch()
                    // The delay is the span from now to the deadline; for example, a deadline 90
                    // seconds ahead gives 90000 ms.
                    val millis = Interval(DateTime.now(), dt).toDurationMillis()
                    LOG.debug("Scheduling spinner prize refetch at {}, {} millis from now", dt, millis)
                    handler.postDelayed(refetchRunnable, millis)
                    refetchData = dto
                }
                else ->
                    LOG.info("Not scheduling spinner prize refetch at {}. It's not in the future.", dt)
            }
        }
    }

    private fun scheduleFromPrize(r: SpinnerResponseDTO?) {
        // Only a response whose prize has a claim deadline schedules a refetch; otherwise any
        // earlier schedule stays in place.
        r?.prize?.mustBeClaimedBefore?.let { d -> scheduleRefetch(d) }
    }

    private fun updateState(r: SpinnerResponseDTO?) {
        // A null response or an unrecognised outcome type resets the scenario to null. Each call
        // builds a fresh scenario object, even when the type is the same as before.
        currentState = when (r?.let { SpinnerOutcomeType.fromResponse(it) }) {
            null -> null
            SpinnerOutcomeType.NO_WIN -> NoWinSpinnerPresenter(
                this,
                viewModel,
                r,
                claimingPromptText,
                preferences,
                analyticsTracker,
            )
            SpinnerOutcomeType.SINGLE_COUPON -> SingleCouponScenario(
                this,
                viewModel,
                r,
                navigatorProvider,
                claimingPromptText,
                analyticsTracker,
            )
            SpinnerOutcomeType.SELECTABLE_COUPON -> SelectableCouponScenario(
                this,
                viewModel,
                r,
                navigatorProvider,
                claimingPromptText,
                analyticsTracker,
            )
        }
    }

    private fun updateStateIfChanged(r: SpinnerResponseDTO?, callback: (SpinnerResponseDTO?) -> Unit) {
        // A null response runs the callback with null and keeps the scenario. A response of the
        // same outcome type keeps the scenario and passes the response to the callback. Any other
        // response rebuilds the scenario through updateState, and on that path the callback is not
        // invoked.
        when (r) {
            null -> callback(r)
            else -> {
                val type = SpinnerOutcomeType.fromResponse(r)
                when {
                    type != null && type == currentState?.scenarioType -> callback(r)
                    else -> updateState(r)
                }
            }
        }
    }

    private fun requestPrize(callback: (SpinnerResponseDTO?) -> Unit) {
        // Every fetched response passes through scheduleFromPrize before the caller's callback, so
        // both refetchPrizes and requestPrizeThen get deadline scheduling.
        prizeManager.fetchPrize { r ->
            scheduleFromPrize(r)
            callback(r)
        }
    }

    fun requestPrizeThen(completed: (SpinnerResponseDTO?) -> Unit) {
        requestPrize { r ->
            updateStateIfChanged(r, completed)
        }
    }

    fun revealPrize(allowScheduleNew: Boolean, checkFinished: () -> Unit) {
        // The counter is raised before loading and lowered in the completion, so each increase is
        // paired with one decrease when loadPrize calls back.
        navigator.increase(prizeManager)
        prizeManager.loadPrize { r ->
            navigator.decrease(prizeManager)
            scheduleFromPrize(r)
            updateState(r)
            // With allowScheduleNew set, the dialog is dismissed when the repository reports the
            // spinner as unavailable or when the response says it cannot roll. Both checks need an
            // explicit false, so null triggers neither.
            if (allowScheduleNew) {
                // The spinner cannot be spun right now
                when {
                    isSpinnerAvailable() == false ->
                        analyticsTracker.dismissDialog()
                    r?.canRoll == false ->
                        analyticsTracker.dismissDialog()
                }
            }
            // Runs on every completion, after scheduling and the state update.
            checkFinished()
        }
    }

    fun claimPrize(id: Long, completed: SpinnerPrizeClaimer.ClaimCallback) {
        // Delegates straight to the claimer; no scenario state changes and no refetch is scheduled
        // here.
        prizeClaimer.claimPrize(id, completed)
    }

    /**
     * Bound to the main looper, so the scheduled refetch and the state update that follows it run
     * on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
}
