/*
 * Shows the single coupon a spinner prize gives and returns to the screen named by
 * transition.viewType with that coupon's sequence number. The view model is filled once from the
 * navigation arguments. Both reload and the back button pop with the same result, since there is
 * nothing to choose.
 */
package fi.valrano.app.spinner

import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.coupon.ViewModelBaseController
import fi.valrano.app.screens.BackHandler
import fi.valrano.app.spinner.screen.PrizeSingleCouponScreen
import fi.valrano.app.spinner.screen.SpinnerReceivedNewCoupon
import fi.valrano.app.ui.navigation.spinner.CouponListSpinnerPrizeSingleCouponViewArguments
import fi.valrano.app.ui.viewmodel.CouponListSpinnerPrizeSingleCouponViewModel
import fi.valrano.app.util2.CurrencyFormatter
import org.joda.time.format.DateTimeFormat

class CouponSinglePresenter(
    private val navigatorProvider: ScreenProvider,
) : ViewModelBaseController<CouponListSpinnerPrizeSingleCouponViewModel, PrizeSingleCouponScreen>(CouponListSpinnerPrizeSingleCouponViewModel::class.java), Reloadable, BackHandler {

    override fun reload() {
        // The sequence number comes from the navigation arguments rather than the server, so
        // popping needs no request.
        navigatorProvider.route.popWithResult(transition.viewType, SpinnerReceivedNewCoupon((transition.arguments as CouponListSpinnerPrizeSingleCouponViewArguments).coupon.couponSequenceNumber))
    }

    override fun onViewModelCreated(viewModel: CouponListSpinnerPrizeSingleCouponViewModel) {
        viewModel.populateViewModel()
    }

    private fun CouponListSpinnerPrizeSingleCouponViewModel.populateViewModel() {
        super.onViewModelCreated(this)
        (transition.arguments as CouponListSpinnerPrizeSingleCouponViewArguments).coupon.let { args ->
            imageUrlPattern = args.imageUrlPattern
            title.set(args.title)
            // The price line is appended only when both price and currency code are present and
            // the formatted price is not blank; otherwise the text is args.text unchanged.
            text.set(
                StringBuilder(args.text).apply {
                    args.price?.let { prize ->
                        args.currencyCode?.let { code ->
                            CurrencyFormatter.formatCurrencyDetailed(prize, code).takeIf { it.isNotBlank() }
                        }
                    }?.let {
                        append('\n')
                        append(getFormattedText(R.string.spinner_single_coupon_prize_price_format, it))
                    }
                }.toString()
            )
            selected = args.prepaidCoupon
            val dateFormat = DateTimeFormat.mediumDate()
            val validUntilPattern = getText(R.string.coupons_cell_valid_until_only_date)
            // A missing end time leaves an empty string rather than the bare pattern.
            validUntilText.set(args.couponValidUntil?.dateTime?.let { validUntil ->
                String.format(validUntilPattern, dateFormat.print(validUntil))
            } ?: "")
        }
    }

    override fun createViewModel(): CouponListSpinnerPrizeSingleCouponViewModel {
        return CouponListSpinnerPrizeSingleCouponViewModel()
    }

    override fun createTransition(bundle: BundleReader): PrizeSingleCouponScreen {
        return PrizeSingleCouponScreen(bundle)
    }

    override fun handleBack(): Boolean {
        // Back leaves with the same result as reload.
        reload()
        return true
    }
}
