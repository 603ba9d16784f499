package fi.valrano.app.screens;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.coupon.CouponListController;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.session2.SessionContext;

public abstract class SettingsInjector {

    /**
     * Each method only assigns a field. The names do not follow the fields: injectRouter sets
     * trackingHelper, and injectAnalytics sets sessionContext.
     */
    public static void injectPresenter(CouponListFragment fragment, CouponListController controller){
        fragment.controller = controller;
    }

    public static void injectTracker(CouponListFragment fragment, ProductImageLoader tracker){
        fragment.imageRepository = tracker;
    }

    public static void injectRouter(CouponListFragment fragment, ScreenProvider trackingHelper){
        fragment.trackingHelper = trackingHelper;
    }

    public static void injectAnalytics(CouponListFragment fragment, SessionContext sessionContext){
        fragment.sessionManager = sessionContext;
    }
}
