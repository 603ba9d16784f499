/*
 * Shows a coupon's terms by joining two inputs that arrive asynchronously: a text pattern from
 * TextsLoader and the coupon's hour window and end date from CouponManager. onResume starts both
 * text fetches, and checkSession, which overrides the base controller, requests the coupon. Each
 * callback stores its value and sets its event bit in a CompletionTracker. Once both bits are set,
 * formatTerms fills the placeholders into limitationsText. If the coupon is missing, an error
 * string goes there instead, and onStop detaches the coupon listener.
 */
package fi.valrano.app.coupon

import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.domain.model.coupon.Coupon
import fi.valrano.app.image.TextsLoader
import fi.valrano.app.navigation.ErrorHandler
import fi.valrano.app.restaurant.CouponFilter
import fi.valrano.app.restaurant.CouponManager
import fi.valrano.app.ui.navigation.CouponDetailsViewArguments
import fi.valrano.app.ui.navigation.CouponRulesViewRequest
import fi.valrano.app.ui.viewmodel.coupons.CouponTermsViewModel
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.CompletionTracker
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

internal class CouponTermsFragment(
        m_repository: CouponManager,
        m_miscTextsRepository: TextsLoader) : ViewModelBaseController<CouponTermsViewModel, CouponRulesViewRequest>(CouponTermsViewModel::class.java) {

    private val couponRepository: CouponManager = m_repository
    private val miscTextsRepository = m_miscTextsRepository

    /**
     * Kept so onStop can unregister it; fetchCoupon reuses it while it is non-null.
     */
    private var couponListener: CouponManager.IdentifierListener? = null

    enum class CouponTermsEvent {
        TEXT_PATTERN,
        COUPON_DATA
    }

    // State of coupon view fetching operation
    private val stateMachine = CompletionTracker(
            CouponTermsEvent.values())

    init {
        stateMachine.setCompletionListener {
            // This code is executed only when all required data has been fetched
            formatTerms()
        }
    }

    /**
     * Written by the coupon and pattern callbacks and read only by formatTerms after the tracker
     * reports both events set.
     */
    private var couponData: CouponData? = null
    private var termsPattern: String? = null

    /**
     * Fetches the coupon whose terms are shown.
     */
    private fun fetchCoupon() {
        val arguments = transition.arguments as CouponDetailsViewArguments

        val filter = CouponFilter.Factory.fromCountryCode(arguments.countryCode)

        // A listener that is still registered is reused rather than stacked; onStop clears this
        // field, so the next fetch builds a new one.
        couponListener = couponListener ?: object: CouponManager.IdentifierListener() {
            override fun createRequest(): ErrorHandler? = null

            override fun onUnavailable() {
                LOG.trace("")
                setFallbackText(R.string.coupons_error_could_not_found)
            }

            override fun onCouponLoaded(coupon: Coupon?) {

                LOG.trace("Got coupon: {}", coupon)
                if (coupon != null) {
                    // Throws IllegalStateException if the repository has no summary when a coupon
                    // arrives.
                    val couponsSummary = checkNotNull(couponRepository.summary)
                    val couponBase = CouponData(
                            couponsSummary.startHour,
                            couponsSummary.endHour,
                            coupon.validityEndTime)

                    couponData = couponBase
                    stateMachine.setBit(CouponTermsEvent.COUPON_DATA)

                } else {
                    setFallbackText(R.string.coupons_error_could_not_found)
                }
            }
        }

        // request the coupon
        LOG.trace("Fetching coupon {}", arguments.couponIdentifier)
        couponRepository.requestCoupon(arguments.couponIdentifier,
                filter, couponListener!!, getNavigator())
    }

    private fun setTermsText(text: String) {
        // The COUPON text goes straight to promotionText and does not take part in the tracker,
        // unlike the COUPON_TERMS pattern.
        viewModel.promotionText.set(text)
    }

    private fun onTermsPatternLoaded(pattern: String) {
        termsPattern =  pattern
        stateMachine.setBit(CouponTermsEvent.TEXT_PATTERN)
    }

    private fun formatTerms() {
        val couponData = couponData
        val pattern = termsPattern

        // Each guard stops formatting after reporting, so a missing input leaves limitationsText
        // unchanged.
        if (couponData == null) {
            Assert.fail("Coupon data missing")
            return
        }
        if (pattern == null) {
            Assert.fail("Text is missing")
            return
        }

        // load fields
        val start = couponData.usableStartHour
        val end = couponData.usableEndHour

        // format time
        val dateFormatter = DateTimeFormat.shortDate()
        // shortDate prints the end date in the default locale's short style.
        val endDate = dateFormatter.print(couponData.validityEndTime)

        // fill in the placeholders
        val html: String = (
                pattern
                .replace("{endDate}", endDate)
                .replace("{startTime}", start.toString())
                .replace("{endTime}", (end + 1).toString()))

        viewModel.limitationsText.set(html)
    }

    /**
     * Set given text as a fallback text if real text isn't already loaded.
     * @param stringId message to be displayed
     */
    private fun setFallbackText(stringId: Int) {
        // An error message never overwrites terms that are already shown, but formatTerms sets its
        // text unconditionally, so later terms replace the fallback.
        if (viewModel.limitationsText.get().isNullOrEmpty()) {
            viewModel.limitationsText.set(getText(stringId))
        }
    }

    override fun onStop() {

        // Unregistering on stop keeps coupon callbacks from reaching a stopped fragment, and
        // nulling the field makes the next fetch register a fresh listener.
        couponListener?.let { requestListener ->
            couponRepository.removeIdentifierListener(requestListener)
            couponListener = null
        }

        super.onStop()
    }

    override fun onResume() {
        super.onResume()

        miscTextsRepository.fetchTexts(TextsLoader.TextKey.COUPON) {
            setTermsText(it)
        }

        miscTextsRepository.fetchTexts(TextsLoader.TextKey.COUPON_TERMS) {
            onTermsPatternLoaded(it)
        }

        observeSession()
    }

    override fun checkSession() {
        super.checkSession()
        fetchCoupon()
    }

    /**
     * Equality, hashing and toString are written by hand over the same three fields.
     */
    class CouponData(
            val usableStartHour: Int,
            val usableEndHour:Int,
            val validityEndTime: DateTime){

        override fun equals(other: Any?): Boolean {
            if(this === other) return true
            if(other !is CouponData) return false
            if(usableStartHour != other.usableStartHour) return false
            if(usableEndHour != other.usableEndHour) return false
            if(validityEndTime != other.validityEndTime) return false
            return true
        }

        override fun hashCode(): Int {
            var result = usableStartHour
            // Combines the fields with the usual multiply-by-31 scheme, so values that are equal
            // by equals get equal hashes.
            result = 31 * result + usableEndHour
            result = 31 * result + validityEndTime.hashCode()
            return result
        }

        override fun toString(): String {
            return "CouponData(usableStartHour=$usableStartHour, usableEndHour=$usableEndHour, validityEndTime=$validityEndTime)"
        }
    }

    override fun createViewModel(): CouponTermsViewModel = CouponTermsViewModel()
    /**
     * The transition is rebuilt from the saved bundle, and fetchCoupon casts its arguments to
     * CouponDetailsViewArguments.
     */
    override fun createTransition(bundle: BundleReader) = CouponRulesViewRequest(bundle)
}
