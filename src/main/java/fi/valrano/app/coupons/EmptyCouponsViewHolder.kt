package fi.valrano.app.coupons

import android.view.LayoutInflater
import android.view.ViewGroup

import fi.valrano.app.R

/**
 * Shows the no-coupons layout through CouponPromptViewHolder, passing null for the listener.
 */
class EmptyCouponsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    CouponPromptViewHolder(
        inflater.inflate(R.layout.view_coupon_list_you_dont_have_coupons, parent, false),
        null
    )
