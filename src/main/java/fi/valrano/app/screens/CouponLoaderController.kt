/*
 * Loads the coupons for the country in the navigation arguments, picks the coupon whose id
 * matches, and forwards to its coupon screen, or shows a not-found or load-error dialog. A
 * three-value load state in an AtomicInteger stops a second load from starting while one is
 * pending or after one has finished. The state is saved with the instance state. An in-flight load
 * is reset to not processed on destroy, on session check and on restore, so it can start again.
 * Both dialogs share one errorShown flag, so at most one of them appears per controller.
 */
package fi.valrano.app.screens

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.coupon.BaseController
import fi.valrano.app.coupons2.HoursWindow
import fi.valrano.app.domain.model.coupon.Coupon
import fi.valrano.app.domain.service.resource.CouponIdentifier
import fi.valrano.app.navigation.ErrorHandler
import fi.valrano.app.restaurant.CouponFilter
import fi.valrano.app.restaurant.CouponManager
import fi.valrano.app.ui.navigation.CouponLoaderViewArguments
import fi.valrano.app.ui.navigation.CouponLoaderViewRequest
import fi.valrano.app.ui.navigation.CouponViewRequest
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.navigation.Transition
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class CouponLoaderController(
    private val couponRepository: CouponManager,
    navigatorProvider: ScreenProvider
) : BaseController<CouponLoaderViewRequest>() {

    companion object {

        /**
         * Bundle key under which saveState stores the load state.
         */
        private const val LOAD_STATE_ID = "clf_processed"

        /**
         * Load state values: 0 means nothing started, 1 means a subscription is pending, and 2
         * means a result or error was handled, after which loadCoupons does nothing.
         */
        private const val LOAD_STATE_NOT_PROCESSED = 0
        private const val LOAD_STATE_LOADING = 1
        private const val LOAD_STATE_PROCESSED = 2

        /**
         * Delay between redirect attempts while the navigator cannot pop, and before the attempt
         * that is re-posted on resume.
         */
        private const val REDIRECT_RETRY_INTERVAL_MS = 1000L
    }

    private val navigator: Navigator = navigatorProvider.route
    /**
     * Set by the first dialog request; any later request returns early.
     */
    private val errorShown = AtomicBoolean()
    private val loadState = AtomicInteger()
    /**
     * Listener of the current subscription, kept so it can be removed on destroy or before a new
     * load.
     */
    private var loadCallback: CouponManager.CouponsCallback? = null
    /**
     * Pending redirect to the coupon screen; it stays non-null until navigation has happened.
     */
    private var retryRunnable: Runnable? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        navigator.setTopEntryLocked(CouponLoaderViewRequest.viewType2)
    }

    override fun onDestroy() {
        val callback = loadCallback
        if (callback != null) {
            couponRepository.removeCouponsListener(callback)
            // Only a load still in progress goes back to not processed; a processed state is kept,
            // so a finished redirect or dialog is not repeated.
            loadState.compareAndSet(LOAD_STATE_LOADING, LOAD_STATE_NOT_PROCESSED)
        }
        // Cancels a queued redirect attempt so it does not run after destroy.
        retryRunnable?.let { mainHandler.removeCallbacks(it) }
        unobserveSession()
        super.onDestroy()
    }

    override fun createTransition(bundle: BundleReader): CouponLoaderViewRequest {
        return CouponLoaderViewRequest(bundle)
    }

    override fun saveState(outState: Bundle) {
        super.saveState(outState)
        outState.putInt(LOAD_STATE_ID, loadState.get())
    }

    override fun onResume() {
        super.onResume()
        // Removing before posting keeps at most one copy of the retry queued when onResume runs
        // more than once.
        retryRunnable?.also {
            mainHandler.removeCallbacks(it)
            mainHandler.postDelayed(it, REDIRECT_RETRY_INTERVAL_MS)
        }
        observeSession()
    }

    override fun checkSession() {
        super.checkSession()

        // Drops the earlier listener and, if that load was still running, resets the state so
        // loadCoupons can subscribe again; in state 2 loadCoupons returns at once.
        loadCallback?.also {
            couponRepository.removeCouponsListener(it)
            loadState.compareAndSet(LOAD_STATE_LOADING, LOAD_STATE_NOT_PROCESSED)
        }
        loadCoupons()
    }

    override fun restoreState(inState: Bundle) {
        super.restoreState(inState)
        val restoredState = inState.getInt(LOAD_STATE_ID)
        // A saved loading state has no live listener after restore, so it becomes 0 and the load
        // restarts, while 0 and 2 are kept; getInt gives 0 when the key is absent.
        loadState.set(if (restoredState == LOAD_STATE_LOADING) LOAD_STATE_NOT_PROCESSED else restoredState)
    }

    private fun loadCoupons() {
        val expectedState = LOAD_STATE_NOT_PROCESSED
        if (!loadState.compareAndSet(expectedState, LOAD_STATE_LOADING)) {
            return // Couldn't change state, means already being handled
        }

        // Load coupons, then show coupon
        val firstTransition = transition
        // The cast throws ClassCastException if the transition carries arguments of another type.
        val couponData = firstTransition.arguments as CouponLoaderViewArguments
        // Filters by country only; the second criterion is left null.
        val filter = CouponFilter(couponData.countryCode, null)
        val callback = CouponLoadCallback()
        loadCallback = callback
        couponRepository.subscribe(false, filter, callback)
    }

    private fun handleCouponList(couponList: HoursWindow) {
        // Marked processed before the lookup, so a later session check or restore does not load
        // again.
        loadState.set(LOAD_STATE_PROCESSED)
        val firstTransition = transition
        val couponData = firstTransition.arguments as CouponLoaderViewArguments
        val couponId = couponData.identifier
        // Takes the first coupon with a matching id: for ids [5, 7, 7] and target 7, the first 7
        // is chosen.
        val couponById = couponList.coupons.firstOrNull { it.id == couponId }

        if (couponById != null) {
            navigateToCoupon(couponById, couponData.countryCode)
        } else {
            showCouponNotFoundDialog()
        }
    }

    private fun navigateToCoupon(coupon: Coupon, countryCode: String) {
        // Navigates when the navigator can pop; otherwise it reposts itself on the main looper
        // every REDIRECT_RETRY_INTERVAL_MS until it can.
        retryRunnable = object : Runnable {
            override fun run() {
                if (navigator.canPop()) {
                    val couponId = coupon.id
                    val couponSequenceNumber = coupon.couponSequenceNumber
                    val id = CouponIdentifier(couponId, couponSequenceNumber)
                    navigator.navigate(CouponViewRequest(id, countryCode))
                    retryRunnable = null
                } else {
                    mainHandler.postDelayed(this, REDIRECT_RETRY_INTERVAL_MS)
                }
            }
        }
        // The first attempt runs at once on the calling thread; only retries go through
        // mainHandler.
        retryRunnable!!.run()
    }

    private fun showCouponNotFoundDialog() {
        // getAndSet lets only the first dialog request through, and this flag is shared with the
        // load-error dialog.
        if (errorShown.getAndSet(true)) {
            return
        }

        // Pressing OK navigates to the coupon list screen.
        AlertDialog.Builder(context)
            .setMessage(R.string.coupons_error_could_not_found)
            .setPositiveButton(R.string.generic_ok) { _, _ ->
                navigator.navigate(Transition(ScreenName.COUPON_LIST))
            }
            .show()
    }

    private fun showLoadErrorDialog() {
        // The state becomes processed even when the dialog is suppressed, so no reload follows an
        // error.
        loadState.set(LOAD_STATE_PROCESSED)
        if (errorShown.getAndSet(true)) {
            return
        }

        // Pressing OK pops the loader screen.
        AlertDialog.Builder(context)
            .setMessage(R.string.coupons_error_could_not_load_coupons)
            .setNeutralButton(R.string.generic_ok) { _, _ ->
                navigator.popView(ScreenName.COUPON_LOADER_VIEW)
            }
            .show()
    }

    /**
     * Each outcome unsubscribes this listener before it is handled, and both failure callbacks
     * lead to the same load-error dialog.
     */
    private inner class CouponLoadCallback : CouponManager.CouponsCallback(), ErrorHandler {

        /**
         * Supplies this callback as its own ErrorHandler.
         */
        override fun createRequest(): ErrorHandler {
            return this
        }

        override fun onUnavailable() {
            couponRepository.removeCouponsListener(this)
            showLoadErrorDialog()
        }

        override fun onCouponsLoaded(couponList: HoursWindow) {
            couponRepository.removeCouponsListener(this)
            handleCouponList(couponList)
        }

        override fun onError(error: NetworkException, code: Int) {
            couponRepository.removeCouponsListener(this)
            showLoadErrorDialog()
        }
    }

}
