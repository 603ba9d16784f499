/*
 * Finishes the login flow. onAuthenticated sets a listening flag, calls increase on the
 * BusyTracker and passes the token to SessionContext.isAllowed. When a
 * SessionContext.SessionSupplier event reaches the subscriber while the flag is set, completeLogin
 * calls decrease, shows a hint and navigates to the dashboard, and the flag is then cleared.
 * saveState and restoreState carry the flag across bundles. Errors are sent as a subtitle and,
 * when a navigator exists, also shown as an internal-error dialog.
 */
package fi.valrano.app.login;

import android.content.Context;
import android.os.Bundle;

import fi.valrano.app.R;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.authentication.AuthenticationScreen;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.WeakEventSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Presenter for the login flow. Returns to the dashboard once the session has changed after authentication.
 */
public class LoginPresenter implements LoginView {

    /**
     * Bundle key for the listening flag; restoreState reads false when the key is absent.
     */
    private final static String ASI_LISTENING_FOR_SESSION_CHANGED = "ASI_ListeningForSessionChanged";
    public Logger log = LoggerFactory.getLogger(LoginPresenter.class.getSimpleName());

    public BusyTracker authenticator;
    public SessionContext tokenStore;
    public final Navigator navigator;
    /**
     * True from onAuthenticated until the first session event after it; session events at any
     * other time are ignored.
     */
    public boolean listeningForSessionChanged;
    public final AnalyticsEventSink loginRouter;
    public final Context appContext;

    public LoginPresenter(
            BusyTracker authenticator,
            SessionContext tokenStore,
            EventBus eventBus,
            Navigator navigator,
            AnalyticsEventSink loginRouter,
            Context appContext) {
        this.authenticator = authenticator;
        this.tokenStore = tokenStore;
        this.navigator = navigator;
        this.loginRouter = loginRouter;
        this.appContext = appContext;

        // Each constructed presenter registers its own subscriber, and event delivery reaches the
        // presenter only through that object.
        SessionSubscriber subscriber = new SessionSubscriber(eventBus, this);
        eventBus.register(subscriber);
    }

    public static class SessionSubscriber extends WeakEventSubscriber {

        public SessionSubscriber(EventBus eventBus, LoginPresenter host) {
            super(eventBus, host);
        }

        @Subscribe
        public void onSessionChanged(SessionContext.SessionSupplier event) {
            // getTarget can return null, and the check below then skips the event entirely.
            LoginPresenter host = (LoginPresenter) getTarget();
            if (host != null && host.isListening()) {
                // completeLogin runs before the flag is cleared, so later session events do
                // nothing until the next onAuthenticated.
                host.completeLogin();
                host.setListening(false);
            }
        }
    }

    @Override
    public void onAuthenticationError(String message) {
        log.debug("Authentication error: {}", message);
        loginRouter.showSubtitle(message);
    }

    @Override
    public Navigator getRoute() {
        return this.navigator;
    }

    @Override
    public void restoreState(Bundle inState) {
        // inState must be non-null; with the key missing, the presenter restores as not listening.
        setListening(inState.getBoolean(ASI_LISTENING_FOR_SESSION_CHANGED, false));
    }

    @Override
    public void onError(NetworkException e, int localizedErrorMessage) {
        // A zero message id falls back to R.string.generic_error_network before the string is
        // resolved through appContext.
        localizedErrorMessage = NullSafe.firstNonZero(localizedErrorMessage, R.string.generic_error_network);
        onAuthenticationError(appContext.getString(localizedErrorMessage));
        // The subtitle is always sent, but the dialog appears only when a navigator was supplied.
        if (getRoute() != null) {
            getRoute().showDialog(DialogInfo.internalError(localizedErrorMessage));
        }
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putBoolean(ASI_LISTENING_FOR_SESSION_CHANGED, isListening());
    }

    /**
     * Authentication completed. Hands the token to the session and waits for the session change
     * before returning to the dashboard.
     */
    @Override
    public void onAuthenticated(String token) {
        log.debug("Authentication completed");
        // The flag is set before the token is handed over, so a session event posted synchronously
        // during isAllowed is already accepted.
        setListening(true);
        // The matching decrease happens only in completeLogin, after a session event arrives while
        // listening.
        authenticator.increase(this);
        tokenStore.isAllowed(token);
    }

    public boolean isListening() {
        return listeningForSessionChanged;
    }

    public void completeLogin() {
        log.debug("Authentication completed and session created!");
        // decrease runs whether or not a navigator exists; only the hint and the navigation depend
        // on it.
        authenticator.decrease(this);
        if (getRoute() != null) {
            loginRouter.showHint("FinishLoginView");
            getRoute().navigate(new Transition(AuthenticationScreen.DASHBOARD));
        }
    }

    public void setListening(boolean listening) {
        this.listeningForSessionChanged = listening;
    }
}
