/*
 * Static factory that builds a RecoverPasswordPresenter by passing the navigator, auth API and
 * error logger straight to its constructor.
 */
package fi.valrano.app.bonusoffer;

import dagger.internal.Factory;

import fi.valrano.app.login.LoginView;
import fi.valrano.app.navigation.AuthApi;
import fi.valrano.app.ui.navigation.Navigator;

public abstract class RecoverPasswordPresenterFactory implements Factory {

    public static RecoverPasswordPresenter create(Navigator navigator, AuthApi authApi, LoginView errorLogger) {
        return new RecoverPasswordPresenter(navigator, authApi, errorLogger);
    }
}
