/*
 * User settings screen. On attach it gets the app's dependency component from the host, injects
 * itself and takes a Navigator from the screen provider. On view creation it binds the presenter's
 * view model and itself, as click handler, to the layout. The open methods are handler callbacks
 * that turn a press into a navigation request for the matching settings sub-screen. onAttach must
 * run before any open method, and presenter must be set before onCreateView, because neither field
 * is null-checked where it is read.
 */
package fi.valrano.app.notifications;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.databinding.FragmentUserSettingsBinding;
import fi.valrano.app.di.AppComponent;
import fi.valrano.app.screens.BaseScreenFragment;
import fi.valrano.app.settings.UserSettingsPresenter;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.RegionOfUseSelectionViewRequest;
import fi.valrano.app.ui.navigation.Transition;

public class UserSettingsFragment extends BaseScreenFragment<UserSettingsPresenter>
{
    /**
     * Public so it can be assigned from outside; it is set in onAttach and read by every open
     * method.
     */
    public Navigator navigator;
    public UserSettingsPresenter presenter;

    @Override
    public String getTitle()
    {
        return ScreenName.USER_SETTINGS_VIEW.getDescription();
    }

    @Override
    public void onAttach(final Context activity)
    {
        super.onAttach(activity);
        // The host context must implement AppComponent.ComponentProvider; any other context makes
        // this cast throw ClassCastException.
        final AppComponent appComponent = ((AppComponent.ComponentProvider) activity).component();
        appComponent.injectRewardScreen(this);
        this.navigator = appComponent.screenProvider().getRoute();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        FragmentUserSettingsBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_settings, container, false);
        // If presenter is still null here, this call throws NullPointerException.
        binding.setViewModel(presenter.getViewModel());
        // Setting this fragment as the handler is what lets the layout call the open methods
        // below.
        binding.setHandler(this);

        return binding.getRoot();
    }

    @Override
    public UserSettingsPresenter getController2()
    {
        // Gives BaseScreenFragment the presenter through its typed accessor.
        return presenter;
    }

    public void openLanguageSelection()
    {
        final fi.valrano.app.ui.navigation.Transition transition = new fi.valrano.app.ui.navigation.Transition(ScreenName.APPLICATION_LANGUAGE_SELECTION);
        navigator.navigate(transition);
    }

    public void openNotificationsSelection()
    {
        final fi.valrano.app.ui.navigation.Transition transition = new fi.valrano.app.ui.navigation.Transition(ScreenName.NOTIFICATIONS_SELECTION);
        navigator.navigate(transition);
    }

    public void openRegionOfUseSelection()
    {
        // Region selection uses its own request type instead of a ScreenName transition.
        navigator.navigate(new RegionOfUseSelectionViewRequest());
    }

    public void openMessagingOptions()
    {
        final fi.valrano.app.ui.navigation.Transition transition = new fi.valrano.app.ui.navigation.Transition(ScreenName.MESSAGING_OPTIONS);
        navigator.navigate(transition);
    }

}
