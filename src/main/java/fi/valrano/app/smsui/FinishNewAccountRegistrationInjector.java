/*
 * Assigns the new account registration presenter to the fragment's public viewModel field, which
 * getController2 then returns.
 */
package fi.valrano.app.smsui;

import fi.valrano.app.smsauth.FinishNewAccountRegistrationPresenter;

public abstract class FinishNewAccountRegistrationInjector {

    public static void setViewModel(FinishNewAccountRegistrationFragment fragment, FinishNewAccountRegistrationPresenter viewModel) {
        fragment.viewModel = viewModel;
    }

}
