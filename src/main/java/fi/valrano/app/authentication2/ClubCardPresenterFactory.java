package fi.valrano.app.authentication2;

import dagger.internal.Factory;
import fi.valrano.app.login.LoginView;
import fi.valrano.app.navigation.AuthApi;
import fi.valrano.app.ui.navigation.Navigator;

public abstract class ClubCardPresenterFactory implements Factory {

    /**
     * The order here is navigator, login view, API, which differs from
     * StartLoginPresenterFactory's order for the same kinds of arguments.
     */
    public static ClubCardPresenter create(
            Navigator navigator,
            LoginView loginView,
            AuthApi authApi
    ) {
        return new ClubCardPresenter(
                navigator,
                loginView,
                authApi
        );
    }
}
