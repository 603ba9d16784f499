/*
 * Assigns a CouponDetailsController and a ProductImageLoader to the matching fields of a
 * CouponDetailsFragment, one field per call, overwriting earlier values.
 */
package fi.valrano.app.screens;

import fi.valrano.app.coupon.CouponDetailsController;
import fi.valrano.app.image.ProductImageLoader;

public abstract class NavigationInjector {

    public static void injectController(CouponDetailsFragment target, CouponDetailsController presenter){
        target.controller = presenter;
    }

    public static void injectImageRepository(CouponDetailsFragment target, ProductImageLoader tracker){
        target.imageRepository = tracker;
    }
}
