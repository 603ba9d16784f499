/*
 * Adapts the SMS registration-finishing screen for new accounts. It supplies the title, registers
 * itself with the injector, and returns its injected FinishNewAccountRegistrationPresenter as the
 * controller.
 */
package fi.valrano.app.smsui;

import fi.valrano.app.authentication.AuthenticationScreen;
import fi.valrano.app.di.FragmentInjector;
import fi.valrano.app.smsauth.FinishNewAccountRegistrationPresenter;
import fi.valrano.app.smsauth.FinishRegistrationWithSmsPresenter;

public class FinishNewAccountRegistrationFragment extends FinishRegistrationWithSMSFragment {

    public FinishNewAccountRegistrationPresenter viewModel;

    @Override
    public String getTitle() {
        return AuthenticationScreen.FINISH_NEW_ACCOUNT_REGISTRATION.getDescription();
    }

    /**
     * Called from the base onAttach; passing this fragment to injectBasketFragment fills viewModel
     * before the view is created.
     */
    @Override
    public void registerWith(FragmentInjector fragmentInjector) {
        fragmentInjector.injectBasketFragment(this);
    }

    @Override
    public FinishRegistrationWithSmsPresenter getController2() {
        return viewModel;
    }
}
