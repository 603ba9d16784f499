/*
 * Fills the four dependency fields of a CouponListFragment: controller, image loader, tracking
 * helper and session context.
 */
package fi.valrano.app.screens;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.coupon.CouponListController;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.session2.SessionContext;

public abstract class SettingsInjector {

    /**
     * Each method only assigns a field.
     */
    public static void injectController(CouponListFragment fragment, CouponListController controller){
        fragment.controller = controller;
    }

    /**
     * A later call replaces the image loader set earlier.
     */
    public static void injectImageRepository(CouponListFragment fragment, ProductImageLoader tracker){
        fragment.imageRepository = tracker;
    }

    /**
     * The ScreenProvider is stored as trackingHelper.
     */
    public static void injectTrackingHelper(CouponListFragment fragment, ScreenProvider trackingHelper){
        fragment.trackingHelper = trackingHelper;
    }

    /**
     * The SessionContext argument goes into the field named sessionManager.
     */
    public static void injectSessionManager(CouponListFragment fragment, SessionContext sessionContext){
        fragment.sessionManager = sessionContext;
    }
}
