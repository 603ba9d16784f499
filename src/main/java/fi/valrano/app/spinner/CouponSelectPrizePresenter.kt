/*
 * Drives the screen where the user chooses one coupon as a spinner prize. The view model is filled
 * once from the navigation arguments with a header, an instructions row and one selectable item
 * per offered coupon. Clicks set the items' shared selected flags, and refresh reads those flags
 * back to post the chosen offer for the prize. A success pops back with the returned coupon
 * sequence number, while errors pick a message in the callback's hooks and show it in a dialog.
 * Backing out goes through a confirmation dialog whose positive answer pops back with a null
 * index.
 */
package fi.valrano.app.spinner

import androidx.databinding.ObservableBoolean
import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.availability2.SpinnerPrizeReceivedCouponDTO
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.coupon.ViewModelBaseController
import fi.valrano.app.domain.dto.spinner.SpinnerPrizeCouponDTO
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.network.UserInformationCache
import fi.valrano.app.screens.BackHandler
import fi.valrano.app.spinner.screen.PrizeSelectCouponScreen
import fi.valrano.app.spinner.screen.SpinnerReceivedNewCoupon
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.spinner.CouponListSpinnerPrizeSelectCouponViewArguments
import fi.valrano.app.ui.viewmodel.CouponListSpinnerSelectPrizeViewModel
import fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeCouponItem
import fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeHeaderItem
import fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeInstructionsItem
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.CurrencyFormatter
import org.joda.time.format.DateTimeFormat

/**
 * Lists the coupons offered for a spinner prize, lets the user pick one, confirms the pick with
 * the server and posts a SpinnerReceivedNewCoupon back to the screen given by transition.viewType.
 */
class CouponSelectPrizePresenter(
    private val hybridClientProvider: UserInformationCache,
    private val navigatorProvider: ScreenProvider,
    private val analyticsTracker: AnalyticsEventSink,
) : ViewModelBaseController<CouponListSpinnerSelectPrizeViewModel, PrizeSelectCouponScreen>(CouponListSpinnerSelectPrizeViewModel::class.java), ScreenRefresher, BackHandler, SpinnerSelectPrizeCouponItem.OnCouponClickListener, DialogInfo.DialogResultListener {

    override fun refresh() {
        // The selection lives only in the items' ObservableBoolean flags set by onCouponClicked,
        // so the first item whose flag is true is taken as the choice.
        val selectedItem = CouponListSpinnerKt.toPrizeItems(viewModel)
            .firstOrNull { it.selected.get() }

        // With nothing selected, no request is sent and the screen stays as it is.
        if (selectedItem == null) {
            Assert.fail("Cannot confirm selection. No coupon was selected?")
            return
        }
        val prizeId = (transition.arguments as CouponListSpinnerPrizeSelectCouponViewArguments).coupon.prizeId
        val offerId = selectedItem.offerId

        LOG.trace("Confirming the selection of coupon {}..", offerId)
        val callback = object : RetrofitCallback<SpinnerPrizeReceivedCouponDTO>() {
            // Filled in by whichever error hook runs and read later in afterError; if no hook set
            // it, it stays null and afterError falls back to the try-another message.
            var messageResId: Int? = null
            override fun onResult(data: SpinnerPrizeReceivedCouponDTO?) {
                LOG.trace("Selection of coupon {} confirmed.", offerId)
                analyticsTracker.showDialogMessage(selectedItem.name)
                // data may be null, in which case the screen is still popped but with a null
                // sequence number.
                navigateBackWithResult(data?.couponSequenceNumber)
            }

            override fun logWarning(code: Int, exception: NetworkException) {
                // Maps the HTTP status to a message: 409 and any unlisted code ask the user to try
                // another coupon, while 429 uses the communication-or-network message.
                messageResId = when (code) {
                    409 -> { // HttpURLConnection.HTTP_CONFLICT
                        LOG.warn("Failed to select coupon {} (coupon not creatable)", offerId)
                        R.string.spinner_select_coupon_error_try_another
                    }
                    429 -> { // HttpURLConnection.HTTP_TOO_MANY_REQUESTS
                        LOG.warn("Failed to select coupon {} (too many requests)", offerId)
                        R.string.spinner_select_coupon_error_intra_or_network
                    }
                    else -> {
                        LOG.warn("Failed to select coupon {} (unknown http error {})", offerId, code)
                        R.string.spinner_select_coupon_error_try_another
                    }
                }
            }

            override fun handleNotFound(exception: NetworkException): Boolean {
                LOG.warn("Failed to select coupon {} (Prize not found)", offerId)
                // A missing prize gets the same try-another message as a 409.
                messageResId = R.string.spinner_select_coupon_error_try_another
                return true
            }

            override fun handleBadGateway(exception: NetworkException): Boolean {
                LOG.warn("Failed to select coupon {} (IntraCommunicationError)", offerId)
                messageResId = R.string.spinner_select_coupon_error_intra_or_network
                return true
            }

            override fun handleInternal(exception: NetworkException) {
                // The base handling runs first, and the message is chosen afterwards so that
                // afterError can read it.
                super.handleInternal(exception)
                LOG.warn("Failed to select coupon {} (NetworkOrConversionError)", offerId)
                messageResId = R.string.spinner_select_coupon_error_intra_or_network
            }

            override fun afterError(exception: NetworkException) {
                super.afterError(exception)
                // Runs after the specific hooks, so a 429 or bad gateway shows the
                // intra-or-network text, and an error that no hook matched shows try-another.
                navigatorProvider.route.showDialog(
                    DialogInfo.internalError(
                        messageResId ?: R.string.spinner_select_coupon_error_try_another
                    )
                )
            }
        }
        // The callback is attached and the busy count raised before the request is enqueued; the
        // callback lowers it again when a result arrives.
        callback.attach(navigator, this)
        navigator.increase(this)
        lifecycleHelper.enqueue(hybridClientProvider.userInfo.postSpinnerPrizeOffer(prizeId, offerId), callback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels requests enqueued through lifecycleHelper, such as the one started by refresh,
        // when the presenter is destroyed.
        lifecycleHelper.cancelAll()
    }

    override fun onDialogResult(dialogId: String, button: DialogInfo.ButtonType, data: Any?): Boolean {
        // Only the positive button of the dialog shown by handleBack is consumed, and it leaves
        // without a coupon by passing a null index; every other dialog or button returns false.
        if (CONFIRM_NONE_SELECTED_DIALOG_ID == dialogId && button == DialogInfo.ButtonType.POSITIVE) {
            // Go back
            navigateBackWithResult(selectedCouponIndex = null)
            return true
        }
        return false
    }

    override fun onViewModelCreated(viewModel: CouponListSpinnerSelectPrizeViewModel) {
        viewModel.populateViewModel()
    }

    private fun CouponListSpinnerSelectPrizeViewModel.populateViewModel() {
        // Inside this extension, super still refers to the presenter's base class, so the base
        // setup runs before any items are added.
        super.onViewModelCreated(this)
        val args = (transition.arguments as CouponListSpinnerPrizeSelectCouponViewArguments).coupon
        // Items are added in a fixed order: the header at index 0, the instructions at 1, and the
        // coupons from index 2 on, in the order of args.coupons.
        items.add(SpinnerSelectPrizeHeaderItem(args.imageUrlPattern, args.title, args.text))
        items.add(SpinnerSelectPrizeInstructionsItem())

        val dateFormat = DateTimeFormat.mediumDate()
        val validUntilPattern = getText(R.string.coupons_cell_valid_until_only_date)
        // Each coupon becomes an unselected item. A missing name or end time gives an empty
        // string, and the prepaid flag is true only when constraints exist and prepaidOnly is
        // true.
        args.coupons.mapTo(items) { coupon ->
            SpinnerSelectPrizeCouponItem(
                coupon.offerId,
                coupon.name ?: "",
                coupon.buildPartNames(),
                coupon.imageUrlPattern,
                coupon.validEndTime?.dateTime?.let { validUntil ->
                    String.format(validUntilPattern, dateFormat.print(validUntil))
                } ?: "",
                coupon.constraints?.prepaidOnly == true,
                ObservableBoolean(false),
                formatPrice(CurrencyFormatter, coupon)
            )
        }
    }

    private fun formatPrice(
        currencyFormatter: CurrencyFormatter,
        coupon: SpinnerPrizeCouponDTO,
    ): String? {
        // Without a currency code no price is formatted, and the item gets null.
        val formattedPrice = coupon.currencyCode?.let {
            currencyFormatter.formatCurrencyDetailed(coupon.price, it)
        }
        return formattedPrice
    }

    private fun SpinnerPrizeCouponDTO.buildPartNames(): String {
        // Only the first product's part names are used, joined with the default comma-and-space
        // separator, so ["A", "B"] gives "A, B"; no products or no part names give an empty
        // string.
        return products?.firstOrNull()?.partNames?.joinToString { it } ?: ""
    }

    /**
     * Index of the selected coupon item among the view model's items, or -1 when none is selected.
     */
    fun findSelectedIndex(): Int {
        // The index counts every item, not just coupons, so with the header and instructions
        // first, the first coupon sits at index 2.
        return viewModel.items.indexOfFirst { (it as? SpinnerSelectPrizeCouponItem)?.selected?.get() == true }
    }

    override fun createViewModel(): CouponListSpinnerSelectPrizeViewModel {
        return CouponListSpinnerSelectPrizeViewModel()
    }

    override fun createTransition(bundle: BundleReader): PrizeSelectCouponScreen {
        return PrizeSelectCouponScreen(bundle)
    }

    override fun handleBack(): Boolean {
        // Present a dialog to confirm whether the screen should be exited before selecting a coupon.
        val dialog = DialogInfo.builderWithResId(CONFIRM_NONE_SELECTED_DIALOG_ID, R.string.spinner_select_coupon_confirm_no_selection)
            .addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.generic_yes, true)
            .addButtonRes(DialogInfo.ButtonType.NEGATIVE, R.string.generic_cancel, false)
            .setTitleResId(R.string.generic_confirmationDlg_title).build()
        // The dialog id is what onDialogResult matches to recognise the user's answer.
        navigatorProvider.route.showDialog(dialog)
        return true
    }

    private fun navigateBackWithResult(selectedCouponIndex: Int?) {
        // Pops to the screen named by transition.viewType and hands it the result: either a
        // sequence number from the server, or null when the user left without choosing.
        navigatorProvider.route.popWithResult(transition.viewType, SpinnerReceivedNewCoupon(selectedCouponIndex))
    }

    override fun onCouponClicked(offerId: String) {
        // Every item's flag is set to whether its offerId matches, which clears any earlier
        // choice. The fold's result, true if any item matched, goes to couponSelected; an unknown
        // offerId clears all flags and sets it to false.
        CouponListSpinnerKt.toPrizeItems(viewModel)
            .fold(false) { anySelected, item ->
                val itemSelected = item.offerId == offerId
                item.selected.set(itemSelected)
                anySelected || itemSelected
            }
            .also(viewModel.couponSelected::set)
    }

    companion object {
        private const val CONFIRM_NONE_SELECTED_DIALOG_ID = "CLSPSCC_CONFIRM_NONE_SELECTED_DIALOG_ID"
    }
}
