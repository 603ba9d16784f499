/*
 * Drives the spice selection step of the order flow. Each resume turns the order's spice selection
 * on, loads the spice list once through SpicesFetcher and builds rows: a header naming how the
 * order is eaten, then one row per spice. A toggle through injectSpiceItem flips the row and
 * replaces the order's stored selection right away, so rows and order stay in step.
 * confirmSelection pushes once more and navigates, while back turns selection off and cancels the
 * purchase.
 */
package fi.valrano.app.purchase.spices

import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.buildorder.BaseOrderScreen
import fi.valrano.app.buildorder2.ScreenProvider
import fi.valrano.app.buildorder2.StandardStep
import fi.valrano.app.infobar.PurchaseInfoBarPresenter
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.pickupcheckout.OrderType
import fi.valrano.app.spices.SpiceItemInjector
import fi.valrano.app.spices.SpicesRoute
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenProvider as NavigatorProvider
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.ListDiffUtils
import fi.valrano.app.util2.LogLevel

/**
 * purchaseFlow is used only to obtain the standard step for the base screen.
 */
class SelectSpicesController(
    purchaseFlow: ScreenProvider,
    private val orderUseCase: CreateOrderUseCase,
    private val spicesFetcher: SpicesFetcher,
    private val purchaseInfoBarController: PurchaseInfoBarPresenter,
    navigatorProvider: NavigatorProvider,
    analyticsTracker: AnalyticsEventSink
) : BaseOrderScreen<SelectSpicesViewModel, SpicesRoute>(
    SelectSpicesViewModel::class.java,
    purchaseFlow.provide(StandardStep.Factory),
    navigatorProvider,
    analyticsTracker
), SpiceItemInjector {

    private val logger = AppLogger.createLoggerForObject(this)
    /**
     * Read once at construction; confirmSelection passes its navigate to purchaseManager.
     */
    private val navigator: Navigator = navigatorProvider.route
    /**
     * Restaurant name and street are read from the order use case only when the view model is
     * created.
     */
    override fun createViewModel() = SelectSpicesViewModel(
        restaurantName = orderUseCase.restaurantName,
        restaurantAddress = orderUseCase.restaurantAddressStreet
    )

    // region Item control

    override fun injectSpiceItem(item: SpiceItem) {
        // The clicked item is matched by id in the current list, and its new state is the inverse
        // of the clicked item's own flag. The selection is then pushed to the order at once.
        viewModel.spices.find { it.id == item.id }?.isSelected?.set(!item.isSelected.get())
        pushSelectedSpices()
        // The info bar is refreshed after every toggle, once the new selection is in the order.
        resetInfoBar()
    }

    fun refreshSpices() {
        // The header row also counts, so any load that worked leaves this list non-empty and later
        // resumes skip the fetch. A failed load leaves it empty, so the next resume tries again.
        if (viewModel.spices.isNotEmpty()) {
            if (logger.isTraceEnabled) {
                logger.log(LogLevel.TRACE, "Not refreshing spices. They've already been loaded")
            }
            return
        }
        // The decrease runs first in onCompleted, before either branch, so the loading count drops
        // on success and on failure alike. Null perks are dropped before the fetch.
        spicesFetcher.fetchSpices(
            restaurantId = orderUseCase.restaurantId,
            orderProducts = orderUseCase.order.products,
            bonusPerks = orderUseCase.selectedGroupPerks.filterNotNull(),
            onStart = { getNavigator().increase(this) },
            onCompleted = { response ->
                getNavigator().decrease(this)
                if (response != null && Spices.hasSpices(response)) {
                    // The search text is stored on the order before the rows are built.
                    setSearchText(response.spiceProductName)
                    buildSpiceItems(response.spices)
                } else {
                    // Covers both a null response and one without spices; no rows are built either
                    // way.
                    showErrorResource(R.string.purchase_spices_selection_load_failed, null)
                }
            }
        )
    }

    /**
     * Header label from the order's delivery type.
     */
    private fun getEatWhereLabel(): String =
        when (orderUseCase.deliveryOptions?.type) {
            OrderType.EAT_IN -> {
                // If Assert.fail returns, the eat-in label is still used so the header can render.
                Assert.fail("Spices should not be selectable when EatWhereType.EAT_IN is selected")
                getText(R.string.purchase_option_selection_takeawayOrEatIn_eatIn)
            }
            OrderType.TAKEAWAY -> getText(R.string.purchase_option_selection_takeawayOrEatIn_takeaway)
            // Parking-lot pickup uses a fixed string instead of a string resource.
            OrderType.PARKING_LOT -> "Nouto parkkipaikalta"
            null -> {
                // With no delivery type yet, the header gets an empty label if Assert.fail
                // returns.
                Assert.fail("EatWhereType not yet selected?")
                ""
            }
        }


    override fun createTransition(bundle: BundleReader) = SpicesRoute(bundle)

    // endregion


    // region Configuration

    fun enableSelectionMode() {
        orderUseCase.selectedSpices.selected = true
    }

    fun setSearchText(text: String) {
        // Stored on the order's selection, not on the view model.
        orderUseCase.selectedSpices.spiceProductName = text
    }

    /**
     * Only SPICE rows are sent, never the header. The whole selection is replaced each time. For
     * example, a header plus three spices with two checked gives a list of two.
     */
    fun pushSelectedSpices() {
        val selectedIds = viewModel.spices
            .filter { it.type == SpiceItem.ItemType.SPICE && it.isSelected.get() }
            .map { Spice(id = it.id, name = it.name) }
        // Rows unchecked since the last push drop out of the order, because the old list is
        // replaced rather than merged.
        orderUseCase.selectedSpices.replaceSpices(selectedIds)
    }

    // endregion


    // region View lifecycle

    override fun onStart() {
        super.onStart()
        // Points the info bar presenter at this screen's infoBar on every start.
        purchaseInfoBarController.result = viewModel.infoBar
    }

    override fun onResume() {
        super.onResume()
        // Selection mode is turned on each time the screen resumes, and only handleBack turns it
        // off again.
        enableSelectionMode()
        refreshSpices()
        resetInfoBar()
        // Session observing starts on each resume, after the rows and info bar are set up.
        observeSession()
    }

    override fun handleBack(): Boolean {
        // Selection mode is turned off before the purchase is cancelled, and false is returned in
        // every case.
        disableSelectionMode()
        purchaseManager.cancel()
        return false
    }

    private fun disableSelectionMode() {
        orderUseCase.selectedSpices.selected = false
    }

    private fun resetInfoBar() {
        purchaseInfoBarController.refresh(true)
        purchaseInfoBarController.pushBonusText()
    }

    // endregion

    fun confirmSelection() {
        // The selection is pushed once more so that navigation sees the rows as they stand now.
        pushSelectedSpices()
        purchaseManager.navigate(navigator::navigate)
    }

    // region View model config

    fun buildSpiceItems(spices: List<Spice>) {
        // The header is always the first row, so four spices give five rows. Checked states come
        // back from the order's stored selection, so a rebuild keeps them.
        val nextSpices = mutableListOf(SpiceItem.createHeader(getEatWhereLabel())) +
                spices.map { spice ->
                    SpiceItem.createSpice(
                        spice = spice,
                        isSelected = orderUseCase.selectedSpices.containsSpice(spice)
                    )
                }
        // Rows are matched through SpiceItemDiffCallback instead of the list being replaced
        // outright.
        ListDiffUtils.diffWithComparator(
            viewModel.spices,
            nextSpices,
            SpiceItem.SpiceItemDiffCallback()
        )
    }

    // endregion

}
