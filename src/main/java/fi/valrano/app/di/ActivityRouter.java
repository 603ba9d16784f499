/*
 * Declares a router that takes a view, a presenter and a controller through three bind methods and
 * returns a UrlNavigationController from both view() and screen(). RouterProvider exposes the
 * router, and ActivityTarget names two targets.
 */
package fi.valrano.app.di;

import fi.valrano.app.coupon.UrlNavigationController;
import fi.valrano.app.products.ProductExtraInfoFragment;
import fi.valrano.app.screens.ActivityFragment;

public interface ActivityRouter {

    interface RouterProvider {

        ActivityRouter activityRouter();
    }

    void bindView(UrlNavigationController activityView);

    void bindPresenter(ProductExtraInfoFragment activityPresenter);

    void bindController(ActivityFragment activityController);

    UrlNavigationController view();

    UrlNavigationController screen();

    enum ActivityTarget {
        MAIN_ACTIVITY, AUTH_ACTIVITY
    }
}
