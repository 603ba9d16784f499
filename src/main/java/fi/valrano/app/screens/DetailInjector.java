/*
 * Fills the controller and imageRepository fields of a CouponPrizeSelectFragment, one field per
 * method, with no checks, so a null argument is stored as given.
 */
package fi.valrano.app.screens;

import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.spinner.CouponSelectPrizePresenter;

public abstract class DetailInjector {

    public static void injectController(CouponPrizeSelectFragment activity, CouponSelectPrizePresenter presenter){
        activity.controller = presenter;
    }

    public static void injectImageRepository(CouponPrizeSelectFragment activity, ProductImageLoader tracker){
        activity.imageRepository = tracker;
    }
}
