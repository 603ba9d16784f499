/*
 * Dagger factory whose static create builds a new FinishNewAccountRegistrationPresenter from
 * navigator, auth client and login view on each call.
 */
package fi.valrano.app.smsauth;

import dagger.internal.Factory;

import fi.valrano.app.login.LoginView;
import fi.valrano.app.navigation.AuthApi;
import fi.valrano.app.ui.navigation.Navigator;

public abstract class FinishNewAccountRegistrationFactory implements Factory<FinishNewAccountRegistrationPresenter> {
    public static FinishNewAccountRegistrationPresenter create(Navigator parent, AuthApi client, LoginView errorLogger) {
        return new FinishNewAccountRegistrationPresenter(parent, client, errorLogger);
    }
}
