/*
 * Registration screen for continuing with a card that reuses the PersonDetailsFragment form. It
 * supplies the CONTINUE_REGISTER_WITH_CARD title and a ClubCardRegistration presenter as
 * controller, injected through the entry point's injectOrdersFragment.
 */
package fi.valrano.app.registration2;

import fi.valrano.app.authentication.AuthenticationScreen;
import fi.valrano.app.di.FragmentInjector;
import fi.valrano.app.registration3.ClubCardRegistration;
import fi.valrano.app.registration3.RegistrationBase;

import javax.inject.Inject;

public class ContinueRegisterWithCardFragment extends PersonDetailsFragment {

    /**
     * Filled by the inject call from onAttach, or by ContinueRegisterWithCardFragmentInjector. It
     * must be set before onCreate reads the view model.
     */
    @Inject
    public ClubCardRegistration presenter;

    @Override
    public void inject(final FragmentInjector entryPoint)
    {
        entryPoint.injectOrdersFragment(this);
    }

    @Override
    public String getTitle()
    {
        return AuthenticationScreen.CONTINUE_REGISTER_WITH_CARD.getDescription();
    }

    @Override
    public RegistrationBase getController2()
    {
        return presenter;
    }

}
