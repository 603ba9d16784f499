/*
 * Assigns the club member registration presenter to the fragment's public viewModel field, which
 * getController2 then returns.
 */
package fi.valrano.app.smsui;

import fi.valrano.app.smsauth.FinishClubMemberRegistrationPresenter;

public abstract class FinishExistingClubMemberInjector {

    public static void setViewModel(FinishExistingClubMemberFragment fragment, FinishClubMemberRegistrationPresenter viewModel) {
        fragment.viewModel = viewModel;
    }

}
