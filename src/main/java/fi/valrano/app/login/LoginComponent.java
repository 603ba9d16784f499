package fi.valrano.app.login;

import fi.valrano.app.navigation.ErrorHandler;
import fi.valrano.app.util2.BundleStateListener;

/**
 * Common interface of the login flow components.
 */
public interface LoginComponent extends ErrorHandler, BundleStateListener {

}
