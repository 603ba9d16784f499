/*
 * New-account registration screen built on the PersonDetailsFragment form. It supplies the
 * REGISTER_NEW_ACCOUNT title and a NewAccountRegistrationPresenter as controller, injected via the
 * entry point's injectProfileFragment.
 */
package fi.valrano.app.registration2;

import fi.valrano.app.authentication.AuthenticationScreen;
import fi.valrano.app.di.FragmentInjector;
import fi.valrano.app.registration3.NewAccountRegistrationPresenter;
import fi.valrano.app.registration3.RegistrationBase;

import javax.inject.Inject;

public class NewAccountFragment extends PersonDetailsFragment {

    /**
     * Filled by the inject call from onAttach, or by NewAccountFragmentInjector. It must be set
     * before onCreate asks it for the view model.
     */
    @Inject public NewAccountRegistrationPresenter presenter;

    @Override
    public void inject(final FragmentInjector entryPoint)
    {
        entryPoint.injectProfileFragment(this);
    }

    @Override
    public String getTitle()
    {
        return AuthenticationScreen.REGISTER_NEW_ACCOUNT.getDescription();
    }

    @Override
    public RegistrationBase getController2()
    {
        return presenter;
    }

}
