/*
 * Adapts the SMS registration-finishing screen for existing club members. It supplies the title,
 * registers itself with the injector, and returns its injected
 * FinishClubMemberRegistrationPresenter as the controller.
 */
package fi.valrano.app.smsui;

import fi.valrano.app.di.FragmentInjector;
import fi.valrano.app.authentication.AuthenticationScreen;
import fi.valrano.app.smsauth.FinishClubMemberRegistrationPresenter;
import fi.valrano.app.smsauth.FinishRegistrationWithSmsPresenter;

public class FinishExistingClubMemberFragment extends FinishRegistrationWithSMSFragment {

    public FinishClubMemberRegistrationPresenter viewModel;

    @Override
    public String getTitle() {
        return AuthenticationScreen.FINISH_EXISTING_CLUB_MEMBER_REGISTRATION.getDescription();
    }

    /**
     * Called from the base onAttach; passing this fragment to injectPaymentFragment fills
     * viewModel before the view is created.
     */
    @Override
    public void registerWith(FragmentInjector fragmentInjector) {
        fragmentInjector.injectPaymentFragment(this);
    }

    @Override
    public FinishRegistrationWithSmsPresenter getController2() {
        return viewModel;
    }
}
