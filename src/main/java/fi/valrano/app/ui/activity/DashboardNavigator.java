/*
 * Treats a transition to DASHBOARD as the end of the authentication flow: the activity finishes
 * with RESULT_OK and forwards a ScreenName from the launch intent's aa_targetView extra when
 * present. Every other transition goes through NavigationDelegate to the fragment navigator.
 */
package fi.valrano.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.authentication.AuthenticationScreen;
import fi.valrano.app.compat.ActivityTransitionsKt;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util2.BundleCompat;

class DashboardNavigator extends BaseActivity.NavigationDelegate {

    private final AuthenticationActivity activity;
    private final AuthenticationActivity transitionActivity;

    public DashboardNavigator(AuthenticationActivity activity, AuthenticationActivity transitionActivity) {
        // Qualified superclass constructor call that binds the inner NavigationDelegate to this
        // activity as its enclosing BaseActivity.
        activity.super();
        this.activity = activity;
        this.transitionActivity = transitionActivity;
    }

    @Override
    public void navigate(Transition transition) {
        if (transition.getViewType() == AuthenticationScreen.DASHBOARD) {
            Intent intent;
            Bundle extras = activity.getIntent().getExtras();
            ScreenName targetView = null;
            if (extras != null) {
                targetView = BundleCompat.getSerializableCompat(extras, "aa_targetView", ScreenName.class);
            }

            // With no extras or no aa_targetView only RESULT_OK is set; otherwise a new intent
            // carries the same ScreenName back to the caller.
            if (targetView == null) {
                activity.setResult(Activity.RESULT_OK);
            } else {
                intent = new Intent();
                intent.putExtra("aa_targetView", targetView);
                activity.setResult(Activity.RESULT_OK, intent);
            }

            activity.finish();
            // Applied after finish, on transitionActivity, to use the slide-back animation pair.
            ActivityTransitionsKt.overrideLegacyTransition(transitionActivity, R.anim.slide_from_left, R.anim.slide_to_right);
        } else {
            super.navigate(transition);
        }
    }

}
