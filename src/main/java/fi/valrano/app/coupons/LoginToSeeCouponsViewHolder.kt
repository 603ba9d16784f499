/*
 * Prompt row that inflates view_coupon_list_login_to_see_coupons without attaching it. Clicks and
 * visibility come from CouponPromptViewHolder.
 */
package fi.valrano.app.coupons

import android.view.LayoutInflater
import android.view.ViewGroup
import fi.valrano.app.R

class LoginToSeeCouponsViewHolder(
    inflater: LayoutInflater, parent: ViewGroup,
    listener: CouponPromptViewHolder.PromptListener?)
    : CouponPromptViewHolder(inflater.inflate(R.layout.view_coupon_list_login_to_see_coupons, parent,false), listener)
