/*
 * Builds the dashboard from a fixed list of items and coordinates their lifecycle, the banner and
 * a marketing notification promotion. The init block adds the banner and the promotion controller
 * as children, gives every item the navigator and subscribes to the device configuration.
 * MarketingPromotionController reports back through onLaunchPossible and onLaunchBlocked. The
 * first forwards to a weakly held PromotionListener only while marketingPromotionPending is true;
 * the second shows the app review prompt. Resume starts every item and observes the session, while
 * stop deselects the configuration listener and stops the items.
 */
package fi.valrano.app.dashboard

import android.content.Context
import android.os.Bundle
import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.busy2.ConfigRepository
import fi.valrano.app.busy2.MarketingNotificationManager
import fi.valrano.app.coupon.CompositeController
import fi.valrano.app.messages.MessageCenterViewModel2
import fi.valrano.app.personnel.PersonnelNumberHolder
import fi.valrano.app.restaurant.LoadCallback
import fi.valrano.app.review.AppReviewPrompt
import fi.valrano.app.screens.MarketingNotificationPromotionFragment
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.ui.navigation.restaurants.SelectRestaurantFromListView
import fi.valrano.app.util2.SharedPrefs
import java.lang.ref.WeakReference

class DashboardController(
    _context: Context,
    navigatorProvider: ScreenProvider,
    private val messageCenterDashboardItem: MessageCenterViewModel2,
    clubInfoDashboardItem: ClubInfoDashboardItem,
    restaurantItem: RestaurantsDashboardItem,
    couponsItem: CouponsDashboardItem,
    campaignsItem: CampaignsDashboardItem,
    private val _bannerController: BannerDashboardItem,
    @JvmField
    val analyticsTracker: AnalyticsEventSink,
    private val deviceConfigurationService: ConfigRepository,
    marketingNotificationService: MarketingNotificationManager,
    @JvmField
    val preferences: SharedPrefs,
    @JvmField
    val appReviewService: AppReviewPrompt,
    giftCardDashboardItem: GiftCardDashboardItem,
    hesekauppaDashboardItem: HesekauppaDashboardItem
): CompositeController(),
    MarketingPromotionController.PromotionLaunchListener,
    DialogInfo.DialogResultListener {

    companion object {
        /**
         * Bundle key under which saveState and restoreState keep marketingPromotionPending.
         */
        private const val STATE_DISPLAY_MARKETING_PROMOTION = "DBC_SAVED_STATE_DISPLAY_MARKETING_PROMOTION"
    }

    /**
     * The order here is fixed, and every lifecycle loop and the navigator assignment in init walk
     * the list in this order. The two NavigationDashboardItem entries are built here; the others
     * are injected.
     */
    val dashboardItems: List<DashboardItem> = listOf(
        NavigationDashboardItem(
            _context,
            R.string.dashboard_item_buy_title,
            R.string.dashboard_item_buy_description,
            SelectRestaurantFromListView.forNavigation()
        ),
        messageCenterDashboardItem,
        clubInfoDashboardItem,
        couponsItem,
        campaignsItem,
        restaurantItem,
        NavigationDashboardItem(
            _context,
            R.string.dashboard_item_products_title,
            R.string.dashboard_item_products_description,
            Transition(ScreenName.PRODUCTS_LIST_ROOT)
        ),
        giftCardDashboardItem,
        hesekauppaDashboardItem
    )


    /**
     * Holds the personnel number parsed in checkSession.
     */
    val sessionStore = PersonnelNumberHolder()

    /**
     * Gets this controller as its PromotionLaunchListener, so its launch decisions arrive in
     * onLaunchPossible and onLaunchBlocked below.
     */
    private val marketingPromotionController = MarketingPromotionController(
        marketingNotificationService,
        deviceConfigurationService,
        this
    )

    /**
     * Implemented by whoever shows the promotion; onReadyToLaunch is called only from
     * onLaunchPossible.
     */
    interface PromotionListener {
        fun onReadyToLaunch()
    }

    /**
     * Held weakly, so the getter returns null once the listener is collected, and the promotion is
     * then not launched.
     */
    private var promotionListenerRef: WeakReference<PromotionListener>? = null
    /**
     * Setting null clears the reference instead of wrapping null.
     */
    var promotionListener: PromotionListener?
        get() = promotionListenerRef?.get()
        set(promotionListener) { promotionListenerRef = promotionListener?.let { WeakReference(it) } }

    val bannerController: BannerDashboardItem
        get() = _bannerController

    /**
     * Exposes the banner item's views without exposing the private constructor parameter.
     */
    val bannerViewModel
        get() = _bannerController.views

    /**
     * Starts true; cleared once the promotion is handled or the fragment is destroyed, and kept
     * across saveState/restoreState.
     */
    private var marketingPromotionPending = true

    // This is the callback for marketingPromotionController:
    override fun onLaunchPossible() {
        if (marketingPromotionPending) {
            LOG.debug("Trying to launch marketing notification promotion.")
            // With no listener, or one already collected, nothing launches and the flag stays
            // true, so a later onLaunchPossible can try again.
            promotionListener?.onReadyToLaunch()
        } else {
            LOG.debug("Marketing notification promotion launch possible but we no longer should display it.")
        }
    }

    // This is the callback for marketingPromotionController:
    override fun onLaunchBlocked() {
        // Only reached when there is no promotion, so the review prompt and the promotion are
        // never offered for the same launch status.
        appReviewService.showReviewPrompt()
    }

    // Updates the message center item once the device configuration has loaded.
    private val deviceConfigListener: LoadCallback = object : LoadCallback {
        override fun onResult(success: Boolean) {
            if (success) {
                // The message center item is enabled exactly when the configuration reports
                // isHesWallEnabled.
                messageCenterDashboardItem.state.enabled.value = deviceConfigurationService.isHesWallEnabled
            }

            // Runs after both successful and failed loads; on failure the message center item
            // keeps its previous enabled value.
            deviceConfigurationService.ensureLoaded(this)
        }
    }

    // Forwards an interaction from the promotion dialog to the promotion controller.
    fun handleInteraction(interactionHandler: MarketingNotificationPromotionFragment.InteractionHandler) {
        // Cleared only when the controller actually launched the promotion; a false return keeps
        // it pending for a later try.
        if (marketingPromotionPending && marketingPromotionController.handleInteraction(interactionHandler)) {
            marketingPromotionPending = false
        }
    }

    /**
     * The bundle is ignored, and every restore leads back to ScreenName.DASH_BOARD.
     */
    override fun createTransition(bundle: BundleReader): Transition = Transition(ScreenName.DASH_BOARD)

    override fun onStop() {
        // Hands the listener that init registered with onSelected to onDeselected, before the base
        // and the items stop.
        deviceConfigurationService.onDeselected(deviceConfigListener)
        super.onStop()
        // Items stop after the base controller.
        dashboardItems.forEach { item -> item.onStop() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Items release their event bus and configuration subscriptions in onPause, so those are
        // dropped here too.
        dashboardItems.forEach(DashboardItem::onPause)

        // A late onLaunchPossible after destroy then only logs and launches nothing.
        marketingPromotionPending = false
    }

    override fun saveState(outState: Bundle) {
        super.saveState(outState)
        // Saving the flag means a promotion already handled is not offered again after a restore.
        outState.putBoolean(STATE_DISPLAY_MARKETING_PROMOTION, marketingPromotionPending)
    }

    override fun onResume() {
        super.onResume()

        // Items start on every resume, in list order, before the session is observed.
        dashboardItems.forEach(DashboardItem::onStart)
        observeSession()
    }

    override fun checkSession() {
        super.checkSession()
        val personnelNumber = sessionManager.session.store.personnelNumber
        // toIntOrNull turns a missing or non-numeric value into null, e.g. "12a" becomes null
        // while "1234" becomes 1234.
        sessionStore.personnelNumber.set(personnelNumber?.toIntOrNull())
        // The analytics code is cleared on every session check.
        analyticsTracker.clearCode()
    }

    override fun restoreState(inState: Bundle) {
        super.restoreState(inState)
        // Falls back to the current value when the bundle has no saved flag.
        marketingPromotionPending = inState.getBoolean(STATE_DISPLAY_MARKETING_PROMOTION, marketingPromotionPending)
    }

    /**
     * Runs after every property initializer above, so dashboardItems, marketingPromotionController
     * and deviceConfigListener already exist. Moving this block above them would pass null or
     * unset values.
     */
    init {
        addChild(_bannerController)
        addChild(marketingPromotionController)
        // The route is read once and the same navigator is shared by every item.
        val navigator = navigatorProvider.route
        for (item in dashboardItems) {
            // navigator is lateinit in DashboardItem, so an item clicked before this assignment
            // would throw.
            item.navigator = navigator
        }

        // Subscribes last, once every item already has its navigator.
        deviceConfigurationService.onSelected(deviceConfigListener)
    }

    /**
     * Only the review prompt's dialog is handled; other ids return false.
     */
    override fun onDialogResult(dialogId: String, button: DialogInfo.ButtonType, result: Any?): Boolean =
        appReviewService.onDialogResult(dialogId, button, result)
}
