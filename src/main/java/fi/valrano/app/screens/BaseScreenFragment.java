/*
 * Extends the animated base fragment with a controller, from getController2, that follows the
 * lifecycle and receives back presses and dialog results. The static attachController is shared
 * with BaseFragment and prepares a controller before its fragment's super.onCreate.
 */
package fi.valrano.app.screens;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import fi.valrano.app.analytics6.NavigationException;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.util2.EnabledItemUtils;

public abstract class BaseScreenFragment<ControllerType extends BaseController> extends BaseAnimatedFragment implements BackHandler, DialogInfo.DialogResultListener {

    /**
     * Order matters: the transition is restored from the arguments first, then any saved state is
     * applied over it, and only then is onStart called. A NavigationException during restore is
     * rethrown unchecked, so bad arguments make fragment creation fail.
     */
    public static void attachController(BaseController controller, Fragment fragment, Bundle savedInstanceState) {

        if (fragment.getArguments() != null) {
            try {
                controller.restoreTransition(fragment.getArguments());
            } catch (NavigationException e) {
                throw new RuntimeException(e);
            }
        }

        if (savedInstanceState != null) {
            controller.restoreState(savedInstanceState);
        }

        controller.onStart();
    }

    @Override
    public boolean onDialogResult(String tag, DialogInfo.ButtonType buttonType, Object result) {
        // Results are forwarded only when the controller itself listens for dialog results;
        // otherwise they are reported as not handled.
        if (getController2() instanceof DialogInfo.DialogResultListener) {
            return ((DialogInfo.DialogResultListener) getController2()).onDialogResult(tag, buttonType, result);
        }

        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The controller is attached before super.onCreate, where BaseAnimatedFragment restores
        // any saver state.
        BaseScreenFragment.attachController(getController2(), this, savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getController2().onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        getController2().onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        getController2().onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        getController2().saveState(savedState);
    }

    @Override
    public boolean handleBack() {
        // A back press counts as handled exactly when EnabledItemUtils reports true for the
        // controller.
        return EnabledItemUtils.isEnabledItem(getController2());
    }

    public abstract ControllerType getController2();
}
