/*
 * Splits the coupons of the wrapped HoursWindow into a visible and a hidden list. A logged-in,
 * authenticated session sees every coupon and has no hidden ones. For any other session, coupons
 * carrying MUST_REGISTER or PREPAID_ONLY move from the visible list to the hidden one.
 */
package fi.valrano.app.coupons2

import fi.valrano.app.bonus.CardRequirement
import fi.valrano.app.domain.model.coupon.Coupon
import fi.valrano.app.session2.SessionContext

/**
 * Splits coupons by whether the session may see login-only coupons.
 */
class CouponListFilter
    (private val couponList: HoursWindow)
{

    /**
     * List of available/"visible" coupons.
     * These are shown in the "public" coupon list.
     */
    fun getVisibleCoupons(sessionManager: SessionContext): List<Coupon> =
        if (sessionManager.isLoggedIn && sessionManager.session.isAuthenticated()) {
            couponList.coupons
        }
        else {
            couponList.coupons.filter {
                !isLoginOnly(it)
            }
        }

    // Uses the same session test as getVisibleCoupons, so for one session and coupon list the two
    // results split the coupons between them.
    fun getHiddenCoupons(sessionManager: SessionContext): List<Coupon> =
        if (sessionManager.isLoggedIn && sessionManager.session.isAuthenticated()) {
            arrayListOf()
        }
        else {
            couponList.coupons.filter {
                isLoginOnly(it)
            }
        }

    private fun isLoginOnly(coupon: Coupon): Boolean =
        coupon.hasConstraint(CardRequirement.MUST_REGISTER) ||
        coupon.hasConstraint(CardRequirement.PREPAID_ONLY)

}
