package fi.valrano.app.spinner.screen

/**
 * New coupon has been acquired.
 */
data class SpinnerReceivedNewCoupon(
    val couponSequenceNumber: Int?,
)
