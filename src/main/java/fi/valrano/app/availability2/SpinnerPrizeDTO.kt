/*
 * Describes a spinner prize: its id, claim state, coupon option, display texts, claim deadline and
 * coupons.
 */
package fi.valrano.app.availability2

import fi.valrano.app.domain.dto.DateTimeDTO
import fi.valrano.app.domain.dto.spinner.SpinnerPrizeCouponDTO
import fi.valrano.app.util2.ApiHint

data class SpinnerPrizeDTO (
    var id: Long,
    var claimed: Boolean,
    var type: CouponOption,
    var pendingCouponSelection: Boolean?,
    var imageUrlPattern: String?,
    var title: String?,
    var text: String?,
    var mustBeClaimedBefore: DateTimeDTO?,
    var coupons: List<SpinnerPrizeCouponDTO>? ) {

    /**
     * The no-arg default uses Long.MIN_VALUE as id, claimed true and type NONE, with every
     * nullable field null.
     */
    @ApiHint constructor(): this(
        Long.MIN_VALUE,
        true,
        CouponOption.NONE,
        null,
        null,
        null,
        null,
        null,
        null)

    companion object
}
