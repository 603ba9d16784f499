/*
 * Base dialog fragment that ties a subclass's BaseController to the fragment lifecycle. The
 * controller is attached before super.onCreate, is called on resume, pause, destroy and state
 * saving, and decides whether a back press is handled. On each resume, the title from getTitle is
 * shown as an analytics hint when it is not empty.
 */
package fi.valrano.app.screens;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import fi.valrano.app.TheApp;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.util2.EnabledItemUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseFragment<ControllerType extends BaseController> extends DialogFragment implements BackHandler {

    public Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Null or empty titles are skipped, so no hint is shown for them.
     */
    public void setTitle(String title) {

        if (!TextUtils.isEmpty(title)) {
            getAppController().showHint(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Attaching first means the controller has restored its arguments and saved state, and has
        // been started, before the superclass onCreate runs.
        BaseScreenFragment.attachController(getController(), this, savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getController().onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        getController().onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        getController().onResume();
        // The controller resumes before the title hint is shown.
        setTitle(getTitle());
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        getController().saveState(savedState);
    }

    @Override
    public boolean handleBack() {
        // A back press counts as handled exactly when EnabledItemUtils reports true for the
        // controller.
        return EnabledItemUtils.isEnabledItem(getController());
    }

    public abstract BaseController getController();

    public abstract String getTitle();

    /**
     * Needs an attached activity whose application is a TheApp; otherwise the call or the cast
     * throws.
     */
    public AnalyticsEventSink getAppController() {
        Activity activity = getActivity();
        Application application = activity.getApplication();
        return ((TheApp) application).getAnalyticsEventSink();
    }
}
