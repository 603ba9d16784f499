/*
 * Static setter that stores the supplied AuthChoiceViewModel in the fragment's public viewModel
 * field.
 */
package fi.valrano.app.authview;

import fi.valrano.app.authentication2.AuthChoiceViewModel;

public abstract class ChooseAuthenticationFragmentInjector {

    public static void injectViewModel(ChooseAuthenticationFragment instance, AuthChoiceViewModel viewModel) {
        instance.viewModel = viewModel;
    }

}
