/*
 * Static creator that builds a ClubCardRegistration from its constructor dependencies; the clubs
 * and countries fields are filled separately through RegistrationInjector.
 */
package fi.valrano.app.registration3;

import fi.valrano.app.login.LoginView;
import fi.valrano.app.navigation.AuthApi;
import fi.valrano.app.ui.navigation.Navigator;

public abstract class ClubCardRegistrationFactory implements dagger.internal.Factory {

    public static ClubCardRegistration create(Navigator navigator, AuthApi registrationService, LoginView  loginView) {
        return new ClubCardRegistration(navigator, registrationService, loginView);
    }
}
