package fi.valrano.app.login;

import fi.valrano.app.analytics6.ScreenProvider;

/**
 * Login flow callbacks for authentication results.
 */
public interface LoginView extends LoginComponent, ScreenProvider {
    /**
     * Takes display text rather than a resource id; LoginPresenter resolves the id before calling.
     */
    void onAuthenticationError(String message);
    void onAuthenticated(String token);
}
