package fi.valrano.app.authview;

import fi.valrano.app.authflow.StartJoinClubPresenter;

public abstract class StartJoinClubFragmentInjector {

    public static void injectViewModel(StartJoinClubFragment instance, StartJoinClubPresenter viewModel) {
        // Assigns the field directly. It must run before onCreateView calls getController2.
        instance.viewModel = viewModel;
    }
}
