/*
 * Static setter storing the supplied StartLoginPresenter in StartLoginFragment's public viewModel
 * field.
 */
package fi.valrano.app.authview;

import fi.valrano.app.authentication2.StartLoginPresenter;

public abstract class StartLoginFragmentInjector {

    public static void injectViewModel(StartLoginFragment instance, StartLoginPresenter viewModel) {
        instance.viewModel = viewModel;
    }

}
