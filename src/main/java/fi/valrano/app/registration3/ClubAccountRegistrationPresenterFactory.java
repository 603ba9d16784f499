/*
 * Builds a ClubAccountRegistrationPresenter directly from its three dependencies, giving the same
 * result as the injected constructor.
 */
package fi.valrano.app.registration3;

import dagger.internal.Factory;

import fi.valrano.app.login.LoginView;
import fi.valrano.app.navigation.AuthApi;
import fi.valrano.app.ui.navigation.Navigator;

public abstract class ClubAccountRegistrationPresenterFactory implements Factory<ClubAccountRegistrationPresenter>
{
    public static ClubAccountRegistrationPresenter create(
            final Navigator navigator, final AuthApi registrationApi, final LoginView view)
    {
        return new ClubAccountRegistrationPresenter(navigator, registrationApi, view);
    }
}
