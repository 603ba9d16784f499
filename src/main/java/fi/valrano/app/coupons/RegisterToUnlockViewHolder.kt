/*
 * Prompt row that inflates view_coupon_list_register_to_unlock_coupons without attaching it.
 * Clicks and visibility come from CouponPromptViewHolder.
 */
package fi.valrano.app.coupons

import android.view.LayoutInflater
import android.view.ViewGroup
import fi.valrano.app.R

class RegisterToUnlockViewHolder(
    inflater: LayoutInflater, parent: ViewGroup,
    listener: CouponPromptViewHolder.PromptListener?)
    : CouponPromptViewHolder(inflater.inflate(R.layout.view_coupon_list_register_to_unlock_coupons, parent,false), listener)
