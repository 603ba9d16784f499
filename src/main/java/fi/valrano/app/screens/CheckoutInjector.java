/*
 * Sets the presenter and image loader fields on a SingleCouponFragment, one field per method, so
 * the two calls can be made in either order.
 */
package fi.valrano.app.screens;

import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.spinner.CouponSinglePresenter;

public abstract class CheckoutInjector {

    public static void injectController(SingleCouponFragment singleCouponFragment, CouponSinglePresenter presenter){
        singleCouponFragment.controller = presenter;
    }

    public static void injectImageRepository(SingleCouponFragment singleCouponFragment, ProductImageLoader tracker){
        singleCouponFragment.imageRepository = tracker;
    }
}
