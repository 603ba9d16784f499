/*
 * Maps a SpinnerResponseDTO to one constant. It looks first at the prize type, then at how many
 * coupons the prize carries.
 */
package fi.valrano.app.spinner

import fi.valrano.app.availability2.CouponOption
import fi.valrano.app.availability2.SpinnerResponseDTO

/**
 * What the day's spin gives, read from the spinner response: no win, one coupon, or a choice
 * between coupons. The spinner screen runs one scenario for each.
 */
enum class SpinnerOutcomeType {
    NO_WIN,
    SINGLE_COUPON,
    SELECTABLE_COUPON;

    companion object {
        /**
         * Null for a coupon prize that holds no coupons.
         */
        @JvmStatic
        fun fromResponse(response: SpinnerResponseDTO): SpinnerOutcomeType? {
            // A missing coupon list counts as zero coupons.
            val coupons = response.prize.coupons?.size ?: 0
            return when {
                // This is checked first, so a NONE prize is NO_WIN however many coupons it lists;
                // for any other type, three coupons give SELECTABLE_COUPON.
                response.prize.type == CouponOption.NONE -> NO_WIN
                coupons == 1 -> SINGLE_COUPON
                coupons > 1 -> SELECTABLE_COUPON
                else -> null
            }
        }
    }
}
