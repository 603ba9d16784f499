/*
 * Declares an injector for login, club-joining, registration and landing screens, with one method
 * per fragment plus AuthenticationActivity, and a nested EntryPointProvider that hands the
 * injector out. The interface requires no order of calls.
 */
package fi.valrano.app.di;

import fi.valrano.app.smsui.FinishExistingClubMemberFragment;
import fi.valrano.app.smsui.FinishLoginWithSMSFragment;
import fi.valrano.app.smsui.FinishNewAccountRegistrationFragment;
import fi.valrano.app.authview.ChooseAuthenticationFragment;
import fi.valrano.app.authview.StartJoinClubFragment;
import fi.valrano.app.authview.StartLoginFragment;
import fi.valrano.app.landing.LandingPageFragment;
import fi.valrano.app.landing.RecoverPasswordFragment;
import fi.valrano.app.registration2.ClubAccountDetailsFragment;
import fi.valrano.app.registration2.ContinueRegisterWithCardFragment;
import fi.valrano.app.registration2.NewAccountFragment;
import fi.valrano.app.ui.activity.AuthenticationActivity;

public interface FragmentInjector {

    /**
     * The holder of the injector implements this, so callers reach entryPoint() without knowing
     * the holder's class.
     */
    interface EntryPointProvider {

        FragmentInjector entryPoint();
    }

    /**
     * This is the only plain inject overload. The other methods have their own names, which often
     * do not match their parameters (injectOrdersFragment takes a
     * ContinueRegisterWithCardFragment), so choose calls by parameter type.
     */
    void inject(RecoverPasswordFragment fragment);

    void injectStartLoginFragment(StartLoginFragment baseFragment);

    void injectStartJoinClubFragment(StartJoinClubFragment fragment);

    void injectOrdersFragment(ContinueRegisterWithCardFragment dashboardFragment);

    void injectProfileFragment(NewAccountFragment baseFragment);

    void injectPaymentFragment(FinishExistingClubMemberFragment fragment);

    void injectBasketFragment(FinishNewAccountRegistrationFragment fragment);

    void injectChooseAuthenticationFragment(ChooseAuthenticationFragment factory);

    void injectAuthenticationActivity(AuthenticationActivity controller);

    void injectReceiptFragment(ClubAccountDetailsFragment factory);

    void injectLandingPageFragment(LandingPageFragment fragment);

    void injectHistoryFragment(FinishLoginWithSMSFragment holder);

}
