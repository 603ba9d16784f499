/*
 * Static factory that builds a new CouponTermsFragment from a CouponManager and a TextsLoader on
 * each call, with no caching.
 */
package fi.valrano.app.coupon;

import dagger.internal.Factory;

import fi.valrano.app.image.TextsLoader;
import fi.valrano.app.restaurant.CouponManager;

public abstract class CouponViewModelFactory implements Factory {

    public static CouponTermsFragment create(CouponManager couponManager, TextsLoader textsLoader) {
        return new CouponTermsFragment(couponManager, textsLoader);
    }
}
