/*
 * Keeps the app's current authenticated session, falls back to an empty session object when there
 * is none, and drives the session's lifecycle through an EventBus. A restore reads the saved
 * token, and isAllowed asks the session service for a new session that a SessionValidityObserver
 * then watches. The observer's request results decide the outcome: a successful
 * UserProfile.ProfileEditorBase result makes the session current through setSession, while a 401
 * or a network error ends the pending creation instead. setSession stores or clears the token,
 * opens the readiness gate and posts a session-ready event. The state, session and creatingSession
 * fields are shared across these paths, and resetSessionState clears the two flags together.
 */
package fi.valrano.app.session2;

import android.text.TextUtils;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics.AnalyticsManager;
import fi.valrano.app.base.NetworkStateTracker;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.CatalogRepository;
import fi.valrano.app.busy2.PersistentTokenStore;
import fi.valrano.app.catalog.UserProfile;
import fi.valrano.app.clubs.AbstractClubInfoState;
import fi.valrano.app.events.EventPublisher;
import fi.valrano.app.events.RequestResult;
import fi.valrano.app.lifecycle.AppStatusTracker;
import fi.valrano.app.lifecycle.Gate;
import fi.valrano.app.navigation.ApiServiceFactory;
import fi.valrano.app.session.SessionViewModel;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.SharedPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SessionManager implements SessionContext {
    private static final Logger LOG = LoggerFactory.getLogger(SessionManager.class.getSimpleName());

    private final CatalogRepository countries;
    private final EventBus eventBus;
    private final PersistentTokenStore tokenStore;
    private final SessionService sessionApi;
    private final ApiServiceFactory serviceProvider;
    private final AnalyticsEventSink appEvents;
    private final SharedPrefs preferences;
    private BusyTracker config;
    /**
     * Readiness gate keyed by this class. It is registered in the constructor and opened by
     * setSession, by finishSessionCreation, or by a restore that finds no saved token.
     */
    private final Gate trackers;

    /**
     * Fallback used whenever session is null, so getSession and currentSessionOrEmpty never hand
     * out null once construction has succeeded.
     */
    private final NullSession nullSession;

    /**
     * The authenticated session; null when signed out or before any pending session has been
     * validated.
     */
    private Session session;
    private SessionViewModel apiClient;

    /**
     * STABLE_SESSION except between isAllowed starting a creation and resetSessionState ending it.
     * isLoggedIn reads this field, not session.
     */
    private SessionState state;

    /**
     * Persisted under KEY_HAS_USER_EVER_LOGGED_IN; after loading, only setHasEverLoggedIn changes
     * it.
     */
    private boolean hasEverLoggedIn;
    /**
     * Set once a restore has begun or has found no token. finishSessionCreation sets it back to
     * false so that later lifecycle and network events retry.
     */
    private boolean sessionRestoreDone = false;
    /**
     * True only for creations started by restoreSession, which uses it to avoid starting a second
     * one; direct isAllowed calls leave it false.
     */
    private boolean creatingSession;

    public SessionManager(
                    EventBus eventBus
                    , PersistentTokenStore tokenStore
                    , SessionService sessionApi
                    , SessionProvider sessionProvider
                    , ApiServiceFactory serviceProvider
                    , SharedPrefs prefs
                    , AnalyticsEventSink events
                    , BusyTracker config
                    , Gate apiTokenReadyIndicator
                    , CatalogRepository countries) {

        this.eventBus = eventBus;
        this.tokenStore = tokenStore;
        this.sessionApi = sessionApi;
        this.serviceProvider = serviceProvider;
        this.appEvents = events;
        this.preferences = prefs;
        this.config = config;

        trackers = apiTokenReadyIndicator;
        // Registered before any setOpen call, and every later setOpen uses this same class key.
        trackers.register(SessionManager.class);

        this.countries = countries;
        // Must run before the SessionViewModel below is built, because that view model takes
        // isActive(), which reads this flag.
        loadHasEverLoggedIn();
        nullSession = sessionProvider.createSession();
        nullSession.clearSession();

        // Starting in STABLE lets end and refresh act once a restore is done, and lets
        // postSessionReady pass its isLoggedIn assertion.
        setState(SessionState.STABLE_SESSION);
        apiClient = new SessionViewModel(isActive());
        // session is still null here, so the view model first receives nullSession.
        apiClient.setSession(getSession());
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// Internal implementation
    /// ///////////////////////////////////////////////////////////////////////////

    private void logoutUnauthorized(String tokenId) {
        // A 401 for a token other than the current session only ends the pending creation while a
        // session exists. With no current session, any 401 clears the state.
        if (session != null && !isCurrentToken(tokenId)) {
            LOG.warn("Noticed unauthorized session for non-current session! (double-login?)");
            // Ends only the pending creation by clearing CREATING state and creatingSession, while
            // the current session and its stored token stay in place.
            resetSessionState();
            return;
        }

        // Clears the stored token, but posts session-ready only if a session was current. With no
        // session the reference is unchanged, so only the gate is opened.
        setSession(null);
        AnalyticsManager.discardPending();

        // Subscribers receive an anonymous SessionMarker as the signal that the session ended on a
        // 401.
        eventBus.post(new SessionContext.SessionMarker() {});
    }

    private void postSessionReady() {
        // The posted lambda captures this local, so subscribers get the session that was current
        // at posting time even if the field changes later.
        Session2 session = currentSessionOrEmpty();
        LOG.debug("Posting session ready event (authenticated={})", session.isSignedIn());
        // Callers must reset state to STABLE_SESSION first; setSession and finishSessionCreation
        // call resetSessionState before posting.
        Assert.checkMessage(isLoggedIn(), "Trying to post 'session ready' event in unstable state!");
        eventBus.post((SessionContext.SessionSupplier) () -> session);
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// SessionContext
    /// ///////////////////////////////////////////////////////////////////////////

    @Override
    public void start() {
        // Only logged: the pending creation is not cancelled here. setSession(null) below resets
        // state to STABLE, so applyValidatedSession later ignores that pending session.
        if (this.getState() == SessionState.CREATING_SESSION) {
            LOG.info("Performing logout during login.");
        }

        // Pending analytics are flushed, the service is told to close the session, and LOGOUT is
        // tracked, but only when a session is current.
        if (session != null) {
            AnalyticsManager.flushPending();
            sessionApi.closeSession(session);
            appEvents.trackUserEvent(AnalyticsEventSink.UserEvent.LOGOUT);
        }

        // Runs even without a session, so the stored token is cleared either way.
        setSession(null);
    }

    @Override
    public Session2 getSession() {
        return session != null ? session : nullSession;
    }

    @Override
    public boolean isActive() {
        return hasEverLoggedIn;
    }

    @Override
    public void end() {
        // Ignored before the first restore and while a creation is pending.
        if (sessionRestoreDone && getState() == SessionState.STABLE_SESSION) {
            currentSessionOrEmpty().finish();
        }
    }

    @Override
    public SessionViewModel getTokens() {
        return apiClient;
    }

    @Override
    public Object getService(Class serviceClass) {
        // The signed-in check uses the current-or-empty session, but the service is built from the
        // real session's id; signed-out callers get null.
        if (currentSessionOrEmpty().isSignedIn()) {
            return serviceProvider.createService(serviceClass, session.getSessionId());
        } else {
            return null;
        }
    }

    @Override
    public void reset() {
        // Passes the current session's own id, so isCurrentToken matches and logoutUnauthorized
        // takes the full logout path.
        if (session != null) {
            LOG.info("Assuming that 401 was observed in current session.");
            logoutUnauthorized(session.getSessionId());
        } else {
            LOG.info("401 was observed, but there's no authenticated session. Duplicate observation?");
        }
    }

    @Override
    public void refresh() {
        if (sessionRestoreDone && getState() == SessionState.STABLE_SESSION) {
            currentSessionOrEmpty().expire();
        }
    }

    @Override
    public boolean isAllowed(String loginToken) {
        // Each rejection returns false without changing state, so restoreSession leaves
        // creatingSession false in those cases.
        if (TextUtils.isEmpty(loginToken)) {
            LOG.warn("Refusing to create a session with invalid persistent token (empty / null).");
            return false;
        }

        if (getState() == SessionState.CREATING_SESSION) {
            LOG.warn("Already creating a session. Ignoring createSession() call.");
            return false;
        }

        // Example: with session id "abc" current, isAllowed("abc") returns false, while any other
        // token starts a creation alongside the current session.
        if (isCurrentToken(loginToken)) {
            LOG.debug("A session already exists with the given persistent token. Ignoring createSession() call.");
            return false;
        }

        // The creation stays pending until the observer validates it, a 401 or a network error
        // ends it, or a logout resets state.
        setState(SessionState.CREATING_SESSION);
        AnalyticsManager.flushPending();

        // The observer is handed to the service before startValidation arms it, so any result it
        // receives during createSession is seen in NOT_OBSERVING and only forwarded.
        SessionValidityObserver observer = new SessionValidityObserver(this, eventBus);
        Session session = sessionApi.createSession(loginToken, observer, config);
        observer.startValidation(session);

        session.clearSession();
        return true;
    }

    @Override
    public boolean isLoggedIn() {
        // Also true when signed out, as long as no creation is pending.
        return state == SessionState.STABLE_SESSION;
    }

    @Override
    public boolean isGuest() {
        // Depends only on whether a token is stored, not on any session state.
        String token = tokenStore.getToken();
        return !TextUtils.isEmpty(token);
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// Event listeners
    /// ///////////////////////////////////////////////////////////////////////////

    /** Restores the session before the first restore or when the app goes to background. */
    @Subscribe(sticky = true)
    public void onAppLifecycleStatusChanged(final AppStatusTracker.StatusProvider provider) {
        // Sticky delivery hands over the latest status during registerToEventBus. Each later
        // BACKGROUND status retries the restore, which isAllowed ignores when the stored token
        // belongs to the current session.
        if (!sessionRestoreDone || provider.getState() == AppStatusTracker.AppState.BACKGROUND) {
            restoreSession();
        }
    }

    /** If we have internet and no session has been restored yet, try restoring one. */
    @Subscribe
    public void onNetworkStatusChanged(NetworkStateTracker.NetworkChange event) {
        if (!sessionRestoreDone && event.getConnected()) {
            restoreSession();
        }
    }

    public void registerToEventBus() {
        // Must be called before the subscriber methods run; a sticky status that was already
        // posted is delivered during this call.
        eventBus.register(this);
    }

    public void unregister() {
        eventBus.unregister(this);
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// Internal implementation
    /// ///////////////////////////////////////////////////////////////////////////

    private AbstractSession currentSessionOrEmpty() {
        return session != null ? session : nullSession;
    }

    private SessionState getState() {
        return state;
    }

    private void setState(SessionState newState) {
        state = newState;
    }

    private void resetSessionState() {
        setState(SessionState.STABLE_SESSION);
        creatingSession = false;
    }

    private boolean isCurrentToken(String token) {
        // False when no session is current, so every token then counts as new.
        return session != null && TextUtils.equals(session.getSessionId(), token);
    }

    /** Load the "has user ever logged in" flag from preferences. */
    private void loadHasEverLoggedIn() {
        hasEverLoggedIn = preferences.getBoolean("KEY_HAS_USER_EVER_LOGGED_IN", false);
    }

    /**
     * Sets the "has user ever logged in" flag. If the flag changed state, it is persisted and the new state is
     * passed on to the session view model.
     * @param hasLoggedIn true if user has logged in, false otherwise.
     */
    private void setHasEverLoggedIn(boolean hasLoggedIn) {
        boolean changed = hasEverLoggedIn != hasLoggedIn;

        if (changed) {
            hasEverLoggedIn = hasLoggedIn;
            preferences.edit().putBoolean("KEY_HAS_USER_EVER_LOGGED_IN", hasLoggedIn).apply();
            getTokens().getLoading().set(hasLoggedIn);
        }
    }

    /** Try restoring a previous session if a token has been stored. */
    public void restoreSession() {
        // Prevents starting a second restore-driven creation while one is pending;
        // resetSessionState clears the flag.
        if (creatingSession) {
            return;
        }

        String savedToken = tokenStore.getToken();

        if (!TextUtils.isEmpty(savedToken)) {
            LOG.debug("Attempting to restore previous session..");

            // creatingSession becomes true only if isAllowed really started a creation. Because of
            // the or-assignment, a rejected token leaves sessionRestoreDone unchanged.
            creatingSession = isAllowed(savedToken);
            sessionRestoreDone |= creatingSession;
        } else {
            LOG.debug("No token, not attempting to restore previous session..");
            // With no token there is nothing to wait for, so the gate opens and only the first
            // such call posts session-ready with the empty session.
            trackers.setOpen(SessionManager.class, true);

            if (!sessionRestoreDone) {
                sessionRestoreDone = true;
                postSessionReady();
            }
        }
    }

    /** Set the session and finally propagate new api info (like auth token). */
    private void setSession(Session session) {
        // A null session, or one whose id is empty, clears the stored token; the steps below still
        // reset state and open the gate.
        if (session == null || TextUtils.isEmpty(session.getSessionId())) {
            tokenStore.setToken(null);
        } else {
            String sessionId = session.getSessionId();
            // Writes to the store only when the id differs, so a restore done with the saved token
            // does not rewrite it.
            boolean shouldPersistToken = !TextUtils.equals(sessionId, tokenStore.getToken());

            LOG.debug("Using authenticated session {}, {} token{}", session, shouldPersistToken ? "saving persistent" :
                    "using previous", "");

            if (shouldPersistToken) {
                tokenStore.setToken(sessionId);
            }

            setHasEverLoggedIn(true);
            // The store's country code must exist in the CatalogRepository; a missing entry is
            // reported through Assert.failFormatted.
            String countryCode = session.getStore().getCountryCode();

            if (countries.find(countryCode) == null) {
                Assert.failFormatted("Invalid club country code: %s", countryCode);
            }
        }

        // Must happen before postSessionReady, which asserts the STABLE_SESSION state.
        resetSessionState();

        // Compares references, so setting the same session again, or null when already null,
        // neither refreshes the view model nor posts an event.
        if (this.session != session) {
            this.session = session;

            refreshApiSession();
            postSessionReady();
        }

        // Opened on every call, logouts included.
        trackers.setOpen(SessionManager.class, true);
    }

    /** Passes the current session on to the session view model. */
    private void refreshApiSession() {
        getTokens().setSession(getSession());
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// SessionValidityObserver
    /// ///////////////////////////////////////////////////////////////////////////

    /**
     * Used to check if a session is OK before setting it as the current session. If a 401 was observed, invalidate the
     * pending session. A successful raw profile request confirms that the session is OK.
     */
    private final static class SessionValidityObserver extends EventPublisher {
        /**
         * Starts at NOT_OBSERVING until startValidation. A successful profile result moves it to
         * VALID, and a 401 moves it to UNAUTHORIZED from either VALIDATING or VALID.
         */
        private enum ValidationState {NOT_OBSERVING, VALIDATING_SESSION, UNAUTHORIZED_SESSION, VALID_SESSION}

        private final SessionManager owner;
        private ValidationState validationState = ValidationState.NOT_OBSERVING;
        /**
         * The session given to startValidation; the valid, unauthorized and network handlers do
         * nothing while it is null.
         */
        private Session pendingSession;

        private SessionValidityObserver(SessionManager owner, EventBus eventBus) {
            super(eventBus);
            this.owner = owner;
        }

        /** A successful request was observed and the session is validated. */
        private void handleValidEvent() {
            if (pendingSession != null) {
                validationState = ValidationState.VALID_SESSION;
                owner.applyValidatedSession(pendingSession);
            }
        }

        /** A 401 was observed for the pending session. */
        private void handleUnauthorizedEvent() {
            if (pendingSession != null) {
                validationState = ValidationState.UNAUTHORIZED_SESSION;
                // After validation the pending session is also the current one, so a 401 seen
                // later here logs the user out fully.
                owner.logoutUnauthorized(pendingSession.getSessionId());
            }
        }

        /** A club info event was observed. */
        private void handleUnchecked() {
            owner.skipValidationStep();
        }

        /** The targeted server is not responding. */
        private void handleNetworkEvent() {
            if (pendingSession != null) {
                // Ends the creation without applying the session; when it was a restore, a later
                // network or lifecycle event can retry.
                owner.finishSessionCreation(pendingSession);
            }
        }

        /**
         * Inspects the result to validate or invalidate the pending session and then passes it on, unless the
         * session was found unauthorized.
         * @param result The result to possibly post.
         */
        @Override
        public void post(RequestResult result) {
            // Example: in VALIDATING_SESSION, a successful UserProfile.ProfileEditorBase result
            // switches to VALID_SESSION and makes the session current. It then still passes the
            // 401 and network checks below and is forwarded.
            switch (validationState) {
                case VALID_SESSION:
                    break;

                case NOT_OBSERVING: {
                    LOG.warn("SessionValidityObserver is only an event proxy!");
                    break;
                }

                case VALIDATING_SESSION: {
                    // A successful raw profile request confirms session validity.
                    if (result instanceof UserProfile.ProfileEditorBase && result.isSuccessful()) {
                        handleValidEvent();
                    }
                    break;
                }

                case UNAUTHORIZED_SESSION: {
                    // Once a 401 has been seen, results are neither inspected nor forwarded to
                    // super.post.
                    return;
                }
            }

            // These checks run in both the VALIDATING and VALID states, so a failure after
            // acceptance still reaches the owner.
            if (validationState != ValidationState.NOT_OBSERVING) {
                if (result.getCode() != null && result.getCode() == 401) {
                    handleUnauthorizedEvent();
                }

                if (result.getErrorType() == RequestResult.ErrorType.NETWORK) {
                    handleNetworkEvent();
                }
            }

            if (result instanceof AbstractClubInfoState.ClubInfoUpdatedEvent) {
                handleUnchecked();
            }

            // Forwards every result that did not return early, including ones that just changed
            // the validation state.
            super.post(result);
        }

        private void startValidation(Session session) {
            pendingSession = session;
            validationState = ValidationState.VALIDATING_SESSION;
            LOG.debug("Validating session {}", session);
        }
    }

    private enum SessionState {STABLE_SESSION, CREATING_SESSION}

    private void finishSessionCreation(Session session) {
        // Captured before resetSessionState clears it; only restore-started creations reopen the
        // restore and post session-ready.
        boolean wasCreatingSession = creatingSession;
        if (wasCreatingSession) {
            // Lets the next connected-network event or lifecycle status try the restore again.
            sessionRestoreDone = false;
        }
        resetSessionState();
        trackers.setOpen(SessionManager.class, true);

        if (wasCreatingSession) {
            postSessionReady();
        }
    }

    private void skipValidationStep() {
        return;
    }

    private void applyValidatedSession(Session session) {
        // A logout or a 401 during validation has already reset state to STABLE, so in that case
        // the validated session is dropped here.
        if (getState() == SessionState.CREATING_SESSION) {
            LOG.debug("Session {} validated, setting it as authenticated session.", session);
            setSession(session);
        } else {
            LOG.info("Session validation interrupted by state change.");
        }
    }
}
