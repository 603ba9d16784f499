/*
 * Creates a StartLoginPresenter from its four dependencies. The AuthApi comes before the LoginView
 * here, matching the StartLoginPresenter constructor, which differs from the order
 * ClubCardPresenterFactory uses.
 */
package fi.valrano.app.authentication2;

import dagger.internal.Factory;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.login.LoginView;
import fi.valrano.app.navigation.AuthApi;
import fi.valrano.app.ui.navigation.Navigator;

public abstract class StartLoginPresenterFactory implements Factory {


    public static StartLoginPresenter create(
            Navigator navigator,
            AuthApi authApi,
            LoginView loginView,
            RegionProvider regionProvider
    ) {

        return new StartLoginPresenter(
                navigator,
                authApi,
                loginView,
                regionProvider
        );
    }
}
