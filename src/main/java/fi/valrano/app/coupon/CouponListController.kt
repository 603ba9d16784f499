/*
 * Runs the coupon list screen. A session check or a spinner selection starts a fetch round. The
 * round resets a CompletionTracker, subscribes to the coupon manager and asks the spinner
 * controller for availability. When both events are set, the tracker's listener calls
 * displayCoupons, which sets the visible range and builds rows either at once or after an order
 * check through the OrderChecker. buildCouponItems turns the HoursWindow into rows that depend on
 * login, session activity and spinner status, and updateCouponItems diffs them into the view model
 * and then scrolls to any coupon picked in the spinner. Lifecycle and saved-state calls are passed
 * on to the spinner controller, whose state lives in a nested bundle.
 */
package fi.valrano.app.coupon

import android.os.Bundle
import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.bonus.CardRequirement
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.cards.ListPaymentMethodsRoute
import fi.valrano.app.coupon4.CouponAvailability
import fi.valrano.app.coupon4.CouponKind
import fi.valrano.app.coupons.CouponListItemViewHolder
import fi.valrano.app.coupons.CouponPromptViewHolder
import fi.valrano.app.coupons2.CouponListFilter
import fi.valrano.app.coupons2.HourRange
import fi.valrano.app.coupons2.HoursWindow
import fi.valrano.app.coupons2.OpeningHours
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.coupon.Coupon
import fi.valrano.app.domain.model.products.ProductImageData
import fi.valrano.app.domain.service.resource.CouponIdentifier
import fi.valrano.app.image.OrderChecker
import fi.valrano.app.restaurant.CouponManager
import fi.valrano.app.screens.BackHandler
import fi.valrano.app.spinner.CouponListSpinnerScreen
import fi.valrano.app.ui.navigation.CouponViewRequest
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.ui.viewmodel.coupons.CouponListItemViewModel
import fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerViewModel
import fi.valrano.app.ui.viewmodel.coupons.CouponListViewModel
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.CompletionTracker
import fi.valrano.app.util2.ListDiffUtils
import fi.valrano.app.util2.TextFormat
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Shows the coupon list once both the coupon window and the spinner availability have been
 * fetched. The first row is always a spinner or empty header, with the coupon rows after it.
 */
class CouponListController(
        provider: ScreenProvider,
        private val couponRepository: CouponManager,
        private val paymentCardRepository: OrderChecker,
        val couponListSpinnerController: CouponListSpinnerScreen
) : ViewModelBaseController<CouponListViewModel, Transition>(CouponListViewModel::class.java),
        CouponListItemViewHolder.ItemClickListener,
        CouponPromptViewHolder.PromptListener,
        CouponListSpinnerScreen.SpinnerSelectionListener,
        BackHandler {

    // listener of the pending coupon list request
    private var couponsRequest: CouponManager.CouponsCallback? = null
    // latest fetched coupon list
    private var couponList: HoursWindow? = null
    // coupon to scroll to once the list has been updated
    private var pendingPosition: Int? = null

    // These two steps are needed to display the coupon list correctly
    enum class CouponListEvent {
        /**
         * Set both when a list arrives and when the manager reports the list unavailable, so an
         * unavailable result still completes the round.
         */
        COUPONS_FETCHED,
        /**
         * Set from the revealPrize callback in fetchCoupons. Even with this bit set,
         * displayCoupons still checks isSpinnerAvailable for null before building rows.
         */
        SPINNER_AVAILABILITY_FETCHED
    }

    // State of coupon view fetching operation
    private val stateMachine = CompletionTracker(CouponListEvent.values())

    /**
     * Predicate to tell whether two items are the "same" for dataset diff.
     */
    private fun isSameItem(lhs: CouponListItemViewModel, rhs: CouponListItemViewModel): Boolean {
        // Overlay type and selection are compared too, so a change in lock state or selection
        // counts as a different item for the diff.
        return lhs.type == rhs.type &&
            lhs.id == rhs.id &&
            lhs.overlayType.get() == rhs.overlayType.get() &&
            lhs.selected == rhs.selected
    }

    /**
     * Called only from the display path. canUseCoupons comes from resolveCouponListAccess, or is
     * false when no coupon in the window is prepaid-only.
     */
    private fun updateCouponItems(openHours: HoursWindow, canUseCoupons: Boolean) {
        // The list is diffed into viewModel.items rather than replaced. The scroll runs
        // afterwards, so its index refers to the updated list.
        ListDiffUtils.diffWithComparator(viewModel.items, buildCouponItems(openHours, canUseCoupons), { lhs, rhs ->
            isSameItem(lhs as CouponListItemViewModel, rhs as CouponListItemViewModel)
        })
        scrollToPendingPosition()
    }

    /*== Spinner listener ===============================================================*/

    override fun onCouponSelected(couponId: Int?) {
        // Kept until the next list update. scrollToPendingPosition then turns it into a row index.
        pendingPosition = couponId

        // Reload the coupons before the list is updated
        fetchCoupons()
    }

    /*== ItemViewHolder.Listener ===============================================================*/

    override fun onItemClick(clickedItem: CouponListItemViewModel) {

        // No list yet means no item can be resolved, so the click is ignored.
        if (couponList == null) {
            // couponList is assigned only in onCouponsLoaded, so a click before the first
            // successful load ends here without navigating.
            LOG.warn("List missing")
            return
        }

        // Lock state and selection are read from the current list entry with the same id, not from
        // the clicked instance.
        val currentItem = viewModel.items.firstOrNull { it.id == clickedItem.id } ?: run {
            // An item missing from the current list calls Assert.crashOnDebug and then returns
            // without navigating.
            Assert.crashOnDebug()
            return
        }

        // Any overlay other than LOCKED counts as unlocked, including ONLY_PREPAID and a null
        // overlay for normal coupons.
        val isUnlocked = currentItem.overlayType.get() != CouponAvailability.LOCKED

        // Only an unlocked, selected coupon opens its details. Every other click leads to payment
        // methods when logged in and verified, or to authentication otherwise.
        if (isUnlocked && currentItem.selected) {
            // open coupon details view
            navigator.navigate(CouponViewRequest(CouponIdentifier(clickedItem.userSpecificCouponId), clickedItem.countryCode!!))
        } else {
            // This is the same logged-in-and-authenticated test that buildCouponItems uses for its
            // isLoggedIn value.
            if (sessionManager.isLoggedIn && sessionManager.session.isAuthenticated()) {
                navigator.navigate(ListPaymentMethodsRoute.contentRoute())
            } else {
                navigator.navigate(Transition(ScreenName.AUTHENTICATE_USER))
            }
        }
    }

    /*== AbstractFragment ===============================================================*/

    companion object {}

    /**
     * A fresh view model is made on each creation. Its items list is the target that
     * updateCouponItems diffs rows into.
     */
    override fun createViewModel(): CouponListViewModel = CouponListViewModel()

    /**
     * The transition carries the COUPON_LIST screen name together with the bundle reader it is
     * given.
     */
    override fun createTransition(bundle: BundleReader) = Transition(ScreenName.COUPON_LIST, bundle)

    /**
     * Registered once per instance. Each fetch round fires it again after a reset.
     */
    init {
        stateMachine.setCompletionListener {
            // This code is executed only when all required data has been fetched
            displayCoupons()
        }
    }

    /**
     * In onStart, onResume, onStop and onDestroy alike, the spinner controller gets each lifecycle
     * call after this controller's own super call.
     */
    override fun onStop() {
        super.onStop()
        couponListSpinnerController.onStop()
    }

    override fun onStart() {
        super.onStart()
        couponListSpinnerController.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unsubscribing stops coupon callbacks from reaching this fragment after it is destroyed.
        couponsRequest?.let { couponRepository.removeCouponsListener(it) }
        // Clearing the field means a later fetchCoupons or onDestroy finds nothing left to
        // unsubscribe.
        couponsRequest = null

        couponListSpinnerController.onDestroy()
        // With the listener cleared, a spinner selection arriving after destruction no longer
        // reaches onCouponSelected or starts a fetch.
        couponListSpinnerController.setSpinnerSelectionListener(null)
    }

    override fun saveState(inState: Bundle) {
        super.saveState(inState)
        // The spinner controller writes into its own bundle, stored under the key that
        // restoreState reads back, so its entries stay apart from this controller's.
        val controllerBundleInstance = Bundle()
        couponListSpinnerController.saveState(controllerBundleInstance)
        inState.putBundle("CLC_COUPON_LIST_SPINNER_CONTROLLER_BUNDLE", controllerBundleInstance)
    }

    override fun onResume() {
        super.onResume()

        // Set on every resume and cleared in onDestroy.
        couponListSpinnerController.setSpinnerSelectionListener(this)

        observeSession()
        couponListSpinnerController.onResume()
    }

    /**
     * Every session check restarts both fetches.
     */
    override fun checkSession() {
        // super.checkSession runs first. Each call then replaces the coupon subscription and
        // requests spinner availability again.
        super.checkSession()
        fetchCoupons()
    }

    override fun restoreState(outState: Bundle) {
        super.restoreState(outState)
        // When the nested bundle is absent, restoreState is not called on the spinner controller.
        outState.getBundle("CLC_COUPON_LIST_SPINNER_CONTROLLER_BUNDLE")?.let {
            couponListSpinnerController.restoreState(it)
        }
    }

    /**
     * The prompt action always leads to authentication, whatever the session state.
     */
    override fun onActionClick() {
        navigator.navigate(Transition(ScreenName.AUTHENTICATE_USER))
    }

    override fun handleBack(): Boolean {
        // Back is always consumed. The controller pops its own view type and returns true.
        navigator.popView(transition.viewType)
        return true // back handled
    }

    /*===================================================================================*
     * Private methods
     *===================================================================================*/

    private fun createCouponItem(coupon: Coupon,
                                 now: HourRange,
                                 dateFormatter: DateTimeFormatter,
                                 spinnerCouponsNotUsableText: String,
                                 isLoggedIn: Boolean, isActive: Boolean): CouponListItemViewModel {

        val viewPropertiesAvailable = coupon.viewProperties != null

        // The coupon's sequence number is passed twice, once as text and once as a number. The
        // kind is SPECIAL only when viewProperties is present, and null otherwise.
        val item = CouponListItemViewModel.createCoupon(
            coupon.couponSequenceNumber.toString(),
            coupon.countryCode,
            coupon.couponSequenceNumber,
            if (viewPropertiesAvailable) CouponKind.SPECIAL else null,
            isActive)
        // Folding from an empty string gives an empty price text when there is no amount.
        val localizedCouponPrice = coupon.price.fold("", MonetaryAmount::format)
        // mediumDate gives a locale-dependent date with no time of day, so the note shows only the
        // end date.
        val localizedRedemptionTime = dateFormatter.print(coupon.validityEndTime)

        item.name.set(coupon.name)
        item.price.set(localizedCouponPrice)
        item.usabilityNote.set(localizedRedemptionTime)

        item.productNumber.set(coupon.defaultProduct.productNumber)
        item.productImageProvider.set(ProductImageData.fromProvider(coupon.defaultProduct))

        // The locked-item HTML text is shown only for a prepaid-only coupon when isLoggedIn is
        // true. Otherwise the product's child names are shown.
        if (!coupon.hasConstraint(CardRequirement.PREPAID_ONLY) || !isLoggedIn) {
            item.setDescription(coupon.defaultProduct.description2, TextFormat.NORMAL)
        } else {
            item.setDescription(spinnerCouponsNotUsableText, TextFormat.HTML)
        }

        // The order matters. A prepaid-only coupon becomes LOCKED when isLoggedIn is true and
        // ONLY_PREPAID otherwise.
        val overlayType = when {

            // Prepaid-only coupon that cannot be used yet
            coupon.hasConstraint(CardRequirement.PREPAID_ONLY) && isLoggedIn -> CouponAvailability.LOCKED

            // Coupon is prepaid-only
            coupon.hasConstraint(CardRequirement.PREPAID_ONLY) -> CouponAvailability.ONLY_PREPAID

            // Normal coupon
            else -> null
        }
        // The overlay uses the same prepaid-only and isLoggedIn test as the description above, so
        // a LOCKED row always carries the HTML locked text.
        item.overlayType.set(overlayType)

        // True from three days before the end onward. For example, a coupon ending on the 10th at
        // noon is highlighted from the 7th at noon, and stays highlighted after it expires.
        val isRedemptionTimeNearly = coupon.validityEndTime.minusDays(3).isBeforeNow
        item.usabilityNoteHighlight1.set(isRedemptionTimeNearly)

        // The open state depends only on the window passed in as now, so every row built in one
        // pass gets the same second highlight. A closed window turns that highlight on.
        val isOpen = OpeningHours.isOpen(now)
        item.usabilityNoteHighlight2.set(!isOpen)

        return item
    }

    /**
     * Map the [HoursWindow] to an [ArrayList] of [CouponListItemViewModel].
     */
    private fun buildCouponItems(window: HoursWindow,
                                 canUseCoupons: Boolean
    ): ArrayList<CouponListItemViewModel> {

        // The formatter and the locked text are made once per build and shared by every coupon
        // row.
        val dateFormatter = DateTimeFormat.mediumDate()
        val spinnerCouponsNotUsableText = getText(R.string.coupons_list_locked_item_description)

        // Visible and hidden coupons are both decided by CouponListFilter from the current
        // session.
        val filter = CouponListFilter(window)
        // Both lists come from the same filter and session, so a coupon the filter sorts as hidden
        // is absent from filteredCoupons.
        val filteredCoupons = filter.getVisibleCoupons(sessionManager)
        val hiddenCoupons = filter.getHiddenCoupons(sessionManager)

        val isLoggedIn = sessionManager.isLoggedIn && sessionManager.session.isAuthenticated()
        val isCouponsButtonActive = sessionManager.isActive

        // For example, an active session with isLoggedIn false is a guest. A logged-in session is
        // never a guest, whatever isActive is.
        val guest = isCouponsButtonActive && !isLoggedIn

        // Logged-in users count every coupon in the window. Everyone else counts only the visible
        // ones.
        val hasCouponsWindows = if (isLoggedIn) window.coupons.size > 0 else filteredCoupons.isNotEmpty()
        // A logged-in user never gets hidden coupon rows, because this is false for them.
        val hasHiddenCoupons = !isLoggedIn && hiddenCoupons.isNotEmpty()

        // A missing spinner status counts as not rollable. displayCoupons only builds items once
        // it is non-null.
        val fullOpen = couponListSpinnerController.isSpinnerAvailable() ?: false

        // The capacity is only a hint. The header and trailing rows make the list longer than the
        // visible count.
        val itemList = ArrayList<CouponListItemViewModel>(filteredCoupons.size /* initial size */)

        // An active session that is not logged in and verified gets just the option A row and
        // nothing else.
        if (guest) {
            itemList.add(CouponListItemViewModel.createType3Item(fullOpen))
            return itemList
        }

        // Index 0 is always this header row, so coupon rows start at index 1.
        val item: CouponListItemViewModel
        // For example, a logged-in user with spinner availability true gets the spinner header. A
        // logged-in user with false, or anyone not logged in, gets the empty header.
        if (isLoggedIn && fullOpen) {
            val spinnerViewModel: CouponListSpinnerViewModel = couponListSpinnerController.viewModel
            item = CouponListItemViewModel.createSpinnerCoupon(spinnerViewModel)
        } else {
            item = CouponListItemViewModel.createEmpty()
        }

        itemList.add(item)
        for (coupon in filteredCoupons) {
            // Visible coupons are built with isActive true. Hidden coupons further down are built
            // with false.
            itemList.add(createCouponItem(
                    coupon, window, dateFormatter, spinnerCouponsNotUsableText, canUseCoupons, true))
        }

        // Recorded before branching, so logged-in and logged-out paths both store the visible
        // coupons' times.
        couponRepository.storeMostRecentCreationTime(filteredCoupons)

        // Logged-in users get the default row only when no coupon is visible.
        if (isLoggedIn) {
            // For example, two visible coupons give the header plus two rows. No visible coupons
            // give the header plus the default row.
            if (filteredCoupons.isEmpty()) {
                itemList.add(CouponListItemViewModel.createDefault())
            }

            return itemList

        } else {

            // Holds by construction: an active, not-logged-in session already returned as guest
            // above.
            Assert.checkMessage(!isLoggedIn && !isCouponsButtonActive,
                    "Invalid state when creating coupon items")

            // The logged-out tail starts with option C and the hidden coupons, or option B when
            // nothing is hidden. Without any coupons, a default row comes first.
            if (hasCouponsWindows) {

                // Example: logged out and inactive, with three visible and two hidden coupons,
                // gives the header, three rows, the type 2 row, then two hidden rows.
                if (hasHiddenCoupons) {
                    itemList.add(CouponListItemViewModel.createType2Item(fullOpen))
                    for (coupon in hiddenCoupons) {
                        itemList.add(createCouponItem(
                                coupon, window, dateFormatter, spinnerCouponsNotUsableText, canUseCoupons, false))
                    }
                } else {
                    itemList.add(CouponListItemViewModel.createType5Item(fullOpen))
                }
            } else {

                // With no visible coupons, the rows after the header start with the default row,
                // then the same tail as the branch above.
                itemList.add(CouponListItemViewModel.createDefault())

                if (hasHiddenCoupons) {
                    itemList.add(CouponListItemViewModel.createType2Item(fullOpen))
                    for (coupon in hiddenCoupons) {
                        itemList.add(createCouponItem(
                                coupon, window, dateFormatter, spinnerCouponsNotUsableText, canUseCoupons, false))
                    }
                } else {
                    itemList.add(CouponListItemViewModel.createType5Item(fullOpen))
                }
            }
        }

        return itemList
    }

    /**
     * Starts fetching the coupons and the spinner availability.
     */
    private fun fetchCoupons() {

        // Resetting first keeps bits from an earlier round from triggering display before both new
        // results arrive.
        stateMachine.reset()

        // remove old listener
        couponsRequest?.let { couponRepository.removeCouponsListener(it) }

        // onUnavailable marks coupons fetched without replacing couponList. Display then uses the
        // previous list, or stops if there was none.
        val request = object : CouponManager.NoOpCouponsListener() {
            // couponList keeps the value from any earlier load, so an unavailable result after a
            // successful one redraws the old list.
            override fun onUnavailable() {
                stateMachine.setBit(CouponListEvent.COUPONS_FETCHED)
            }

            override fun onCouponsLoaded(couponList: HoursWindow) {
                // The qualified this is needed because the parameter has the same name as the
                // field.
                this@CouponListController.couponList = couponList
                stateMachine.setBit(CouponListEvent.COUPONS_FETCHED)
            }
        }

        // sign up for coupon list updates
        couponRepository.subscribeWith(
                false,
                null,
                request,
                getNavigator())

        // Kept so the next fetch or onDestroy can unsubscribe it.
        couponsRequest = request

        // The lambda sets the spinner bit. Whichever of the two callbacks arrives last triggers
        // displayCoupons through the tracker.
        couponListSpinnerController.revealPrize(true) {
           stateMachine.setBit(CouponListEvent.SPINNER_AVAILABILITY_FETCHED)
        }
    }

    /**
     * This method updates the coupons and determines if the user can use the coupons.
     */
    private fun resolveCouponListAccess(currentList: HoursWindow) {
        // A logged-in but unverified user skips the order check, and coupons are treated as
        // usable.
        if (sessionManager.isLoggedIn && !sessionManager.session.isAuthenticated()) {

            updateCouponItems(currentList, true)

        } else {

            // The order check is asynchronous, so the list is updated from its callback rather
            // than from this call.
            paymentCardRepository.hasOrders(getNavigator(), object : OrderChecker.OrderRequestCallback {

                // Example: data equal to the Int 0 gives usable coupons. Any other value,
                // including null, gives false.
                override fun onSuccess(data: Any?) {
                    // Coupons count as usable only when the order count is zero.
                    updateCouponItems(currentList, data == 0)
                }

                override fun onError(error: NetworkException) {
                    // On failure the list is left as it was and only the error dialog is shown.
                    navigator.showDialog(DialogInfo.internalError(R.string.generic_error_network))
                }
            })
        }
    }

    /**
     * If data is ready, execute the coupon display algorithm.
     */
    private fun displayCoupons() {

        LOG.trace("Trying to display coupons and spinner..")

        // The field is copied to a local so the null check still holds for the rest of the method,
        // even though the field is mutable.
        val currentList = couponList
        // Both the coupon list and the spinner status must be present. A completion with either
        // missing only logs.
        if (currentList != null && couponListSpinnerController.isSpinnerAvailable() != null) {

            // For a window with startHour 8 and endHour 20, the indices become 8 and 21.
            val endHour = currentList.endHour
            val startHour = currentList.startHour

            // The visible item range is taken from the window's start and end hours.
            viewModel.firstVisibleItemIndex = startHour
            viewModel.lastVisibleItemIndex = endHour + 1 // end hour is inclusive

            // Prepaid-only coupons need a payment card check
            val foundLocked = currentList.coupons.any { coupon ->
                coupon.hasConstraint(CardRequirement.PREPAID_ONLY)
            }
            // The order lookup is done only when at least one coupon is prepaid-only. Otherwise
            // coupons are marked not usable without a request.
            if (foundLocked) {
                resolveCouponListAccess(currentList)
            } else {
                updateCouponItems(currentList, false)
            }
            return
        }
        // Reached when the tracker completed but couponList is still null or the spinner status is
        // null. No rows change in that case.
        LOG.trace("No coupons or spinner status not fetched.")
    }

    private fun scrollToPendingPosition() {

        // The pending id is cleared whether or not a matching row was found, so later updates
        // don't scroll.
        if (pendingPosition != null) {

            // -1 marks that no row matched. The first row carrying the pending id wins.
            var index = -1
            for ((i, item) in viewModel.items.withIndex()) {
                if (item.userSpecificCouponId == pendingPosition) {
                    index = i
                    break // found it!
                }
            }

            if (index != -1) {
                // The scroll is requested through scrollTargetIndex only when a row matched.
                viewModel.scrollTargetIndex.set(index)
            }

            pendingPosition = null
        }
    }

    /**
     * Taken from the screen provider's route at construction. Every navigate, popView and
     * showDialog call in this controller goes through it.
     */
    private val navigator: Navigator = provider.route
}
