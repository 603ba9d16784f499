/*
 * Static setter that stores the coupon terms controller into the dialog fragment's public binding
 * field.
 */
package fi.valrano.app.screens;

import fi.valrano.app.coupon.CouponTermsFragment;

public abstract class CouponTermsInjector
{
    public static void setBinding(CouponTermsDialogFragment dialogFragment, CouponTermsFragment binding)
    {
        dialogFragment.binding = binding;
    }
}
