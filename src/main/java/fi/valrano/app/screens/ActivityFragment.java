/*
 * Hosts a web view screen whose controller is chosen by a route target kept in the fragment
 * arguments. newInstance writes the target name, and injectDependencies reads it back, takes the
 * matching controller from the router and binds it as the view's controller. The title getters and
 * getController2 all read that controller, so injectDependencies must run before any of them.
 */
package fi.valrano.app.screens;

import android.os.Bundle;

import fi.valrano.app.coupon.UrlNavigationController;
import fi.valrano.app.di.ActivityRouter;
import fi.valrano.app.util2.Assert;

public class ActivityFragment extends WebViewFragment<UrlNavigationController> {

    public UrlNavigationController presenter;

    public static ActivityFragment newInstance(ActivityRouter.ActivityTarget type) {
        Bundle args = new Bundle();
        // The enum name is stored as a string so that injectDependencies can rebuild the constant
        // with valueOf.
        args.putString("cwvf_activity", type.name());
        ActivityFragment fragment = new ActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Deprecated
    public ActivityFragment(){}

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getTitleText() {
        return presenter.getRouteTitle();
    }

    @Override
    public int getTitleResId() {
        return presenter.getRouteCode();
    }

    @Override
    public void injectDependencies(ActivityRouter router) {
        router.bindController(this);

        String activityType = requireArguments().getString("cwvf_activity");
        Assert.checkMessage(activityType != null, "Missing activity type");
        // If the argument is missing, the switch falls back to MAIN_ACTIVITY. A name that matches
        // no constant makes valueOf throw IllegalArgumentException.
        switch (activityType != null ? ActivityRouter.ActivityTarget.valueOf(activityType) : ActivityRouter.ActivityTarget.MAIN_ACTIVITY) {
            case MAIN_ACTIVITY:
                presenter = router.screen();
                break;
            case AUTH_ACTIVITY:
                presenter = router.view();
                break;
        }
        router.bindView(presenter);
    }

    @Override
    public UrlNavigationController getController2() {
        return presenter;
    }
}
