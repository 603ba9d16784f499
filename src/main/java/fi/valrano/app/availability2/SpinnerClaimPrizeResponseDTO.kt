/*
 * Holds the optional coupon in a prize-claim response; the no-arg constructor leaves it null.
 */
package fi.valrano.app.availability2

import fi.valrano.app.util2.ApiHint

data class SpinnerClaimPrizeResponseDTO (
    var coupon: SpinnerPrizeReceivedCouponDTO?)
{
    @ApiHint constructor(): this(null)

    companion object
}
