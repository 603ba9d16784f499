/*
 * Static setter storing the supplied ClubCardPresenter in StartJoinClubFragment's public viewModel
 * field.
 */
package fi.valrano.app.authview;

import fi.valrano.app.authentication2.ClubCardPresenter;

public abstract class StartJoinClubFragmentInjector {

    public static void injectViewModel(StartJoinClubFragment instance, ClubCardPresenter viewModel) {
        instance.viewModel = viewModel;
    }
}
