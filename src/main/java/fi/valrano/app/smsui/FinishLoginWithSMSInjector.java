/*
 * Assigns the SMS login presenter to the fragment's public viewModel field, which getController2
 * returns.
 */
package fi.valrano.app.smsui;

import fi.valrano.app.smsauth.FinishLoginWithSmsPresenter;

public abstract class FinishLoginWithSMSInjector {

    public static void setViewModel(FinishLoginWithSMSFragment fragment, FinishLoginWithSmsPresenter viewModel) {
        fragment.viewModel = viewModel;
    }

}
