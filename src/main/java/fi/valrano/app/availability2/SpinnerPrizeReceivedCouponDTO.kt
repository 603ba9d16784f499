/*
 * Identifies a received coupon by offer id and sequence number, both nullable.
 */
package fi.valrano.app.availability2

import fi.valrano.app.util2.ApiHint

data class SpinnerPrizeReceivedCouponDTO (
    var offerId: String?,
    var couponSequenceNumber: Int?)
{
    @ApiHint constructor() : this(null, null);

    companion object
}
