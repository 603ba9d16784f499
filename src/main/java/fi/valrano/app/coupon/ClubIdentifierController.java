/*
 * Shows the signed-in user's club details and a short-lived club code, and follows that code's
 * status on the server while refreshing is on. startRefresh sets the refreshing flag, rebuilds the
 * view and creates a code with requestTempCode. Each valid, unused code schedules
 * refreshTempCodeStatus on the main-thread handler every REFRESH_INTERVAL_MS, until the code is
 * fetched, expires or a request fails. stopRefresh clears the flag and removes the queued poll.
 * releaseTempCode deletes the shown code on the server. Lifecycle callbacks and club-info cache
 * events call updateViewState to rebuild the view model from the session, or from the stored card
 * number when the user is signed out.
 */
package fi.valrano.app.coupon;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import fi.valrano.app.R;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.analytics6.ViewIdentifier;
import fi.valrano.app.busy.CallTag;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.catalog.UserProfile;
import fi.valrano.app.clubs.AbstractClubInfoState;
import fi.valrano.app.events.RequestResult;
import fi.valrano.app.masking.OfflineStateManager;
import fi.valrano.app.model.CouponCheck;
import fi.valrano.app.navigation.AccountApi;
import fi.valrano.app.navigation.ErrorHandler;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.navigation.ServiceCallback;
import fi.valrano.app.restaurant.LevelNameFormatter;
import fi.valrano.app.session2.Session2;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.ui.viewmodel.clubidentifier.ClubIdentifierViewModel;
import fi.valrano.app.util2.CurrencyFormatter;
import fi.valrano.app.util2.StringUtils;
import fi.valrano.app.util2.WeakEventSubscriber;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ClubIdentifierController extends ViewModelBaseController<ClubIdentifierViewModel, Transition>
{
    /**
     * Delay between status polls: 10 seconds, that is 10 000 ms, posted by rescheduleRefresh.
     */
    public static final long REFRESH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10);

    public final Navigator navigator;
    public final LevelNameFormatter cardFormatter;

    public final AnalyticsEventSink clubIdentifierEvents;
    public final OfflineStateManager sessionStore;

    /** temp code currently shown, freed when no longer needed */
    public String currentTempCode = "";

    /** last temp code used by user in cash register */
    public String tempCode;

    /**
     * True only between startRefresh and stopRefresh; rescheduleRefresh and refreshRunnable both
     * read it, so polling stops once it is cleared.
     */
    public boolean refreshing;
    /**
     * Holds only the code-creation call, so requestTempCode and releaseTempCode can cancel a
     * creation still in flight; status polls are not tracked here.
     */
    public CallTag pendingRequest;
    /**
     * The handler uses the main looper, so queued polls run on the thread that updates the view
     * model.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refreshRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Re-checks the flag so that a run which still fires after stopRefresh sends no
            // request.
            if (refreshing)
            {
                refreshTempCodeStatus();
            }
        }
    };

    /**
     * Shared by both service callbacks for network exceptions: it shows the failure message and
     * hides the code, and it does not reschedule, so polling ends here.
     */
    public final ErrorHandler errorHandler = (NetworkException exception, int httpCode) -> {
        LOG.error("Network error during club code create/refresh: {}", exception.getMessage());
        showMessageAndHide(R.string.club_identifier_view_loading_code_failed);
    };

    /**
     * The navigator comes from the screen provider. The registered ClubSyncSubscriber wraps this
     * controller so cached club-info events can rebuild the view.
     */
    public ClubIdentifierController(ScreenProvider screenProvider,
                                    LevelNameFormatter cardFormatter,
                                    AnalyticsEventSink clubIdentifierEvents,
                                    EventBus eventBus,
                                    OfflineStateManager sessionStore)
    {
        super(ClubIdentifierViewModel.class);
        navigator = screenProvider.getRoute();
        this.cardFormatter = cardFormatter;
        this.clubIdentifierEvents = clubIdentifierEvents;
        eventBus.register(new ClubSyncSubscriber(eventBus, this));
        this.sessionStore = sessionStore;
    }

    /**
     * Builds "<level> | <bonus balance in the session currency>" by joining the two formatted
     * values with " | ".
     */
    public final String buildCardLabel(Session2 session)
    {
        List<String> values = new ArrayList<>();

        values.add(cardFormatter.formatLevel(session.getCurrentLevel(), false));
        values.add(CurrencyFormatter.formatCurrency(session.getBonusBalance(), session.getCurrencyCode()));

        return StringUtils.joinMapped(" | ", values, StringUtils.identityFunction);
    }

    // region Lifecycle helpers

    public void resetView()
    {
        stopRefresh();
        releaseTempCode();
        updateViewState();
    }

    /**
     * Every call resets the view model and refills it. A signed-in user sees the loading message,
     * which also clears the code slot, until a code arrives. A signed-out user with a stored card
     * number is still marked authenticated and shows a "----" placeholder, and no request is made.
     * Anyone else sees the anonymous status message.
     */
    public final void updateViewState()
    {
        ClubIdentifierViewModel viewModel = getViewModel();
        viewModel.reset();
        Session2 session = getSessionManager().getSession();
        boolean isSignedIn = session.isSignedIn();
        viewModel.isAuthenticated().set(isSignedIn);

        if (isSignedIn)
        {
            UserProfile userProfile = session.getStore();

            showMessageAndHide(R.string.club_identifier_view_loading_code);
            viewModel.getPersonName().set(userProfile.getFullName());
            viewModel.getClubInfo().set(buildCardLabel(session));
            // The card number is spaced by StringUtils.groupWithSpaces with a group size of 8.
            String clubCardNumberStr = StringUtils.groupWithSpaces(userProfile.getCardNumber(), 8);
            viewModel.getClubCardNumber().set(clubCardNumberStr);
            viewModel.getPersonnelNumber().set(userProfile.getPersonnelNumber());
        }
        else
        {
            String clubCardNumber = sessionStore.getClubCardNumber();
            if(!TextUtils.isEmpty(clubCardNumber))
            {
                String cardNum = StringUtils.groupWithSpaces(clubCardNumber, 8);
                viewModel.isAuthenticated().set(true);
                viewModel.getClubCardNumber().set(cardNum);
                showCode("----");
            }
            else
            {
                showMessageAndHide(R.string.club_identifier_view_anonymous_user_status);
            }
        }

    }

    /**
     * Calls super.onViewModelCreated directly, because this class's onViewModelCreated delegates
     * here and calling it would recurse.
     */
    public void bindModel(ClubIdentifierViewModel viewModel)
    {
        super.onViewModelCreated(viewModel);
        updateViewState();
    }

    public void openClubView()
    {
        navigator.navigate(new Transition(ScreenName.CLUB_VIEW));
    }

    /**
     * Fetches the status of the current code. With no AccountApi, for example when signed out, it
     * stops polling. A fetched code shows the used message and keeps the code visible. An invalid
     * code shows the expired message. Only a valid, unused code schedules the next poll, so every
     * other outcome ends polling.
     */
    public final void refreshTempCodeStatus()
    {
        AccountApi tempCodeService = getTempCodeService();
        if (tempCodeService == null)
        {
            stopRefresh();
            return;
        }

        lifecycleHelper.enqueue(tempCodeService.getAccountCode(), new ServiceCallback<CouponCheck>(getSessionManager(), errorHandler)
        {
            public void handleCouponCheck(CouponCheck couponCheck)
            {
                String code = couponCheck.code;
                // The code is stored before the checks, so an empty code also empties
                // currentTempCode, and releaseTempCode then has nothing to delete.
                storeTempCode(code);
                ClubIdentifierViewModel viewModel = getViewModel();
                viewModel.getFetched().setValueAndNotify(couponCheck.fetched);
                viewModel.getValidity().setValueAndNotify(couponCheck.valid);

                if (TextUtils.isEmpty(code))
                {
                    LOG.error("Received empty temp club code! Should never happen.");
                    showMessageAndHide(R.string.club_identifier_view_loading_code_failed);
                    return;
                }

                if (couponCheck.fetched)
                {
                    LOG.debug("Club code {} has been now fetched at cash register.", code);
                    showCodeUsedMessage(R.string.club_identifier_view_code_used);
                    // requestTempCode sets tempCode to null, so the used event is tracked once per
                    // new code, even when later status checks report the same fetched code again.
                    if (!code.equals(tempCode))
                    {
                        clubIdentifierEvents.trackUserEvent(AnalyticsEventSink.UserEvent.CLUB_IDENTIFIER_USED);
                        tempCode = code;
                    }
                }
                else if (!couponCheck.valid)
                {
                    LOG.debug("Club code {} has been expired.", code);
                    showMessageAndHide(R.string.club_identifier_view_code_expired);
                }
                else
                {
                    LOG.debug("Club code {} is still valid and unused.", code);
                    rescheduleRefresh();
                }
            }

            @Override
            public void onResult(CouponCheck result)
            {
                handleCouponCheck(result);
            }

            // This callback reschedules before showing the failure, so polling goes on and a later
            // successful poll shows the code again.
            @Override
            public void logWarning(int responseCode, NetworkException ex)
            {
                rescheduleRefresh();
                LOG.error("Loading temp club code failed with httpCode {} and message {}",
                        responseCode, ex.getMessage());
                showMessageAndHide(R.string.club_identifier_view_loading_code_failed);
            }

            @Override
            public boolean handleOtherHttp(int responseCode, NetworkException ex)
            {
                // A 401 shows the anonymous status and a 404 (no current code) shows the expired
                // message; both return true. Any other code shows the failure message and returns
                // false. No branch reschedules.
                switch (responseCode)
                {
                    // anonymous user
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        LOG.error("Loading temp club code status failed: Unauthorized: {}", ex);
                        showMessageAndHide(R.string.club_identifier_view_anonymous_user_status);
                        return true;

                    case HttpURLConnection.HTTP_NOT_FOUND:
                        LOG.error("Loading temp club code status failed: no current code. {}", ex);
                        showMessageAndHide(R.string.club_identifier_view_code_expired);
                        return true;

                    default:
                        LOG.error("Loading temp club code status failed: {}", ex);
                        showMessageAndHide(R.string.club_identifier_view_loading_code_failed);
                        return false;
                }

            }
        });
    }

    /**
     * Removing first keeps at most one poll queued; a new poll is posted only while refreshing.
     */
    public final void rescheduleRefresh()
    {
        handler.removeCallbacks(refreshRunnable);
        if (refreshing)
        {
            handler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);
        }
    }

    /**
     * currentTempCode is the value that releaseTempCode later deletes on the server.
     */
    public final void storeTempCode(String code)
    {
        currentTempCode = code;
        showCode(code);
    }

    /**
     * Unlike showMessageAndHide, this keeps the code visible next to the message.
     */
    public final void showCodeUsedMessage(int resId)
    {
        ClubIdentifierViewModel viewModel = getViewModel();
        viewModel.getMessage().setValue(getText(resId));
    }

    public final void showMessageAndHide(int resId)
    {
        ClubIdentifierViewModel viewModel = getViewModel();
        viewModel.getMessage().setValue(getText(resId));
        viewModel.getClubCode().clear();
    }

    public final void showCode(String code)
    {
        ClubIdentifierViewModel viewModel = getViewModel();
        viewModel.getMessage().clear();
        viewModel.getClubCode().setValue(code);
    }

    /**
     * The flag must be set before requestTempCode, because its success path calls
     * rescheduleRefresh, which posts only while refreshing.
     */
    public void startRefresh()
    {
        refreshing = true;
        updateViewState();
        requestTempCode();
        getSessionManager().end();
    }

    /**
     * Neither releases the code nor cancels an in-flight request.
     */
    public final void stopRefresh()
    {
        LOG.debug("Stopped refreshing club code status.");
        handler.removeCallbacks(refreshRunnable);
        refreshing = false;
    }
    // endregion

    // region BaseController overrides

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The flag is captured before stopRefresh clears it, so a controller that was polling
        // sends one last status request.
        boolean wasRefreshing = refreshing;
        stopRefresh();

        if (wasRefreshing)
        {
            refreshTempCodeStatus();
        }
    }

    @Override
    public Transition createTransition(BundleReader transitionState)
    {
        // The saved bundle is ignored; the route is always the club identifier.
        return new Transition(ViewIdentifier.CLUB_IDENTIFIER);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        observeSession();
    }

    @Override
    public void checkSession()
    {
        // When refreshing, a fresh code is requested, and requestTempCode releases the old one.
        // Otherwise the timer is stopped and any shown code is deleted.
        super.checkSession();
        updateViewState();
        if (refreshing)
        {
            requestTempCode();
        }
        else
        {
            stopRefresh(); // Make sure the timer is not running
            releaseTempCode();
        }
    }

    @Override
    public void onViewModelCreated(ClubIdentifierViewModel viewModel)
    {
        bindModel(viewModel);
    }

    /**
     * With no AccountApi it returns without changing state. Otherwise it frees the old code,
     * cancels an earlier creation and clears tempCode before posting. An empty, invalid or already
     * fetched result shows a message and does not schedule a poll. Only a clean result is stored
     * and starts polling, unlike refreshTempCodeStatus, which stores first.
     */
    public final void requestTempCode()
    {
        AccountApi tempCodeService = getTempCodeService();
        if (tempCodeService == null)
        {
            return;
        }

        releaseTempCode();
        lifecycleHelper.cancel(pendingRequest);
        tempCode = null;

        pendingRequest = lifecycleHelper.enqueue(tempCodeService.postAccountCode(), new ServiceCallback<CouponCheck>(getSessionManager(), errorHandler)
        {
            public void handleCouponCheck(CouponCheck couponCheck)
            {
                String code = couponCheck.code;
                ClubIdentifierViewModel viewModel = getViewModel();
                viewModel.getFetched().setValueAndNotify(couponCheck.fetched);
                viewModel.getValidity().setValueAndNotify(couponCheck.valid);

                if (TextUtils.isEmpty(code))
                {
                    LOG.error("Created empty club code. Should never happen!");
                    showMessageAndHide(R.string.club_identifier_view_loading_code_failed);
                    return;
                }

                if (!couponCheck.valid)
                {
                    LOG.error("Created expired club code. Should never happen: {}", code);
                    showMessageAndHide(R.string.club_identifier_view_code_expired);
                    return;
                }

                if (couponCheck.fetched)
                {
                    LOG.error("Created fetched club code. Should never happen: {}", code);
                    showMessageAndHide(R.string.club_identifier_view_code_used);
                    return;
                }

                LOG.debug("Created valid new temp club code: {}", code);
                storeTempCode(code);
                rescheduleRefresh();
            }

            @Override
            public void onResult(CouponCheck result)
            {
                handleCouponCheck(result);
            }

            // A failed creation does not reschedule, so polling stays off until checkSession or
            // startRefresh creates a code again.
            @Override
            public void logWarning(int responseCode, NetworkException ex)
            {
                LOG.error("Creating temp club code failed with httpCode {} and message {}",
                        responseCode, ex.getMessage());
                showMessageAndHide(R.string.club_identifier_view_loading_code_failed);
            }

            @Override
            public boolean handleOtherHttp(int responseCode, NetworkException ex)
            {
                // Only 401 is handled specially here. A missing code has no case of its own,
                // unlike the status request.
                switch (responseCode)
                {
                    // anonymous user
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        LOG.error("Creating temp club code failed: Unauthorized: {}", ex);
                        showMessageAndHide(R.string.club_identifier_view_anonymous_user_status);
                        return true;

                    default:
                        LOG.error("Creating temp club code failed: {}", ex);
                        showMessageAndHide(R.string.club_identifier_view_loading_code_failed);
                        return false;
                }
            }
        });
    }

    @Override
    public ClubIdentifierViewModel createViewModel()
    {
        return new ClubIdentifierViewModel();
    }
    // endregion

    public final void releaseTempCode()
    {
        AccountApi tempCodeService = getTempCodeService();
        lifecycleHelper.cancel(pendingRequest);
        final String oldCode = currentTempCode;
        currentTempCode = "";
        if (tempCodeService != null && !oldCode.isEmpty())
        {
            LOG.debug("Freeing temporary code {}", oldCode);
            lifecycleHelper.enqueue(tempCodeService.deleteAccountCode(oldCode), new RetrofitCallback<Void>()
            {
                @Override
                public void onResult(Void result)
                {
                    notifyDone(result);
                }

                public void notifyDone(Void result)
                {
                    // nop
                }
            });
        }
    }

    /**
     * Returns null when the session has no AccountApi; every caller checks for that.
     */
    public final AccountApi getTempCodeService()
    {
        return (AccountApi) getSessionManager().getService(AccountApi.class);
    }

    /**
     * Re-renders the controller after club info is loaded from the local cache.
     */
    public static class ClubSyncSubscriber extends WeakEventSubscriber<ClubIdentifierController>
    {
        public ClubSyncSubscriber(EventBus eventBus, ClubIdentifierController target)
        {
            super(eventBus, target);
        }

        @Subscribe
        public void onClubInformationSynchronized(AbstractClubInfoState.ClubInfoUpdatedEvent event)
        {
            // Only local, cached updates act here; events from other sources are ignored.
            if (event.getSource() == RequestResult.Source.LOCAL && event.isFromCache())
            {
                ClubIdentifierController target = getTarget();
                // A null target is skipped.
                if (target != null)
                {
                    target.updateViewState();
                    // The rebuild hides a code already shown; its status check shows it again.
                    if (target.refreshing && !target.currentTempCode.isEmpty())
                    {
                        target.refreshTempCodeStatus();
                    }
                }
            }
        }
    }
}
