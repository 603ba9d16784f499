/*
 * Registration screen for club-account details that reuses the person-details form from
 * PersonDetailsFragment. It supplies the LOGIN_CHECK_CLUB_ACCOUNT_DETAILS title and a
 * ClubAccountRegistrationPresenter as controller, injected through the entry point's
 * injectReceiptFragment.
 */
package fi.valrano.app.registration2;

import fi.valrano.app.authentication.AuthenticationScreen;
import fi.valrano.app.di.FragmentInjector;
import fi.valrano.app.registration3.ClubAccountRegistrationPresenter;
import fi.valrano.app.registration3.RegistrationBase;

import javax.inject.Inject;

public class ClubAccountDetailsFragment extends PersonDetailsFragment {

    /**
     * Set during the inject call from onAttach, or by ClubAccountDetailsFragmentInjector. The base
     * class needs it from onCreate on, through getController2.
     */
    @Inject public ClubAccountRegistrationPresenter presenter;

    @Override
    public void inject(final FragmentInjector entryPoint)
    {
        entryPoint.injectReceiptFragment(this);
    }

    @Override
    public String getTitle()
    {
        return AuthenticationScreen.LOGIN_CHECK_CLUB_ACCOUNT_DETAILS.getDescription();
    }

    @Override
    public RegistrationBase getController2()
    {
        return presenter;
    }

}
