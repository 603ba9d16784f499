/*
 * Sets RecoverPasswordFragment's viewModel field to the given presenter, which the fragment later
 * reads through getController2.
 */
package fi.valrano.app.landing;

import fi.valrano.app.bonusoffer.RecoverPasswordPresenter;

/**
 * Assigns injected dependencies to {@link RecoverPasswordFragment}.
 */
public abstract class RecoverPasswordInjector {
    public static void injectViewModel(RecoverPasswordFragment fragment, RecoverPasswordPresenter controller) {
        fragment.viewModel = controller;
    }
}
