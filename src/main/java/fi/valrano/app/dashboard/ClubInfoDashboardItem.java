/*
 * Shows the user's club status on the dashboard and opens the club view when tapped. updateView
 * builds the subtitle from the current session. For a signed-in user whose current level equals
 * the target level at level 3 or 4, it shows a level-specific expiry notice and makes the item
 * visible. Otherwise it shows the store name, level and bonus balance, or an anonymous-user text.
 * A weakly referencing listener calls updateView on the main thread when profile, bonus or session
 * events arrive. It is registered in onStart and unregistered in onPause.
 */
package fi.valrano.app.dashboard;

import android.content.Context;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.catalog.UserProfile;
import fi.valrano.app.clubs.AbstractClubInfoState;
import fi.valrano.app.events.RequestResult;
import fi.valrano.app.restaurant.LevelNameFormatter;
import fi.valrano.app.session2.Session2;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util2.CurrencyFormatter;
import fi.valrano.app.util2.StringUtils;
import fi.valrano.app.util2.WeakEventSubscriber;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClubInfoDashboardItem extends DashboardItem {

    public static final Logger LOG = LoggerFactory.getLogger(ClubInfoDashboardItem.class.getSimpleName());

    private final org.greenrobot.eventbus.EventBus eventBus;
    private final Context context;
    private final SessionContext sessionRepository;
    private final LevelNameFormatter clubRepository;
    private final ClubInfoDashboardItem.ClubEventListener listener;
    /**
     * Set on the first tap and never cleared, so the item stays hidden from then on even while an
     * expiry notice applies.
     */
    private boolean hasBeenOpened;

    public ClubInfoDashboardItem(Context context, org.greenrobot.eventbus.EventBus eventBus, SessionContext sessionRepository, LevelNameFormatter clubRepository) {
        this.eventBus = eventBus;
        this.context = context;
        this.sessionRepository = sessionRepository;
        this.clubRepository = clubRepository;
        listener = new ClubInfoDashboardItem.ClubEventListener(eventBus, this);
    }

    @Override
    public void onClick() {
        hasBeenOpened = true;
        getNavigator().navigate(new Transition(ScreenName.CLUB_VIEW));
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(listener);
    }

    /**
     * The listener is registered and the view refreshed before sessionRepository.end is called.
     */
    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(listener);
        updateView();
        sessionRepository.end();
    }

    /**
     * Visibility needs both the caller's condition and that the user has not yet opened the club
     * view from this item.
     */
    private void updateBonusVisibility(boolean enabled) {
        getState().getVisible().set(enabled && !hasBeenOpened);
    }

    /**
     * Holds the item only through WeakEventSubscriber, so getTarget can return null; every handler
     * checks for that and then does nothing.
     */
    public static class ClubEventListener extends WeakEventSubscriber<ClubInfoDashboardItem> {
        ClubEventListener(org.greenrobot.eventbus.EventBus eventBus, ClubInfoDashboardItem selectClubItem) {
            super(eventBus, selectClubItem);
        }

        private void refresh() {
            ClubInfoDashboardItem item = getTarget();
            if (item != null) {
                item.updateView();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUserInformationChanged(UserProfile.ProfileEditorBase event) {
            // Only successful profile edits cause a refresh; failed ones leave the shown values as
            // they are.
            if (event.isSuccessful()) {
                refresh();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onBonusInformationChanged(AbstractClubInfoState.ClubInfoUpdatedEvent event) {
            // Refreshes only for bonus updates whose source is LOCAL and that come from the cache;
            // other sources are ignored here.
            if (event.getSource() == RequestResult.Source.LOCAL && event.isFromCache()) {
                refresh();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onSessionChanged(SessionContext.SessionSupplier event) {
            refresh();
        }
    }

    /**
     * Always resets the title, so a refresh also restores it.
     */
    private void updateView() {

        LOG.debug("Updating ClubInfoDashboardItem viewmodel values");
        getState().getTitle().set(context.getString(R.string.dashboard_item_club_title));
        Session2 session = sessionRepository.getSession();
        String subtitle = "";

        if (session.isSignedIn()) {
            Integer currentLevel = session.getCurrentLevel();
            // The expiry notice needs a non-null current level equal to the target level. For
            // example, current 3 and target 3 gives the level-3 text, while current 3 and target
            // 4, or current 2 and target 2, leaves subtitle empty and falls through to the
            // summary.
            if (currentLevel != null && currentLevel.equals(session.getTargetLevel())) {
                if (currentLevel == 3) {
                    subtitle = context.getString(R.string.dashboard_bonus_level_expiring_gold2);
                    updateBonusVisibility(true);
                } else if (currentLevel == 4) {
                    subtitle = context.getString(R.string.dashboard_bonus_level_expiring_platinum2);
                    updateBonusVisibility(true);
                }
            }
            // An empty subtitle here means no expiry notice applied. The fallback joins store
            // name, formatted level and formatted bonus balance with " | ", and the item is
            // hidden.
            if (subtitle.isEmpty()) {
                updateBonusVisibility(false);
                subtitle = StringUtils.joinMapped(" | ", Arrays.asList(
                        session.getStore().getFullName(),
                        clubRepository.formatLevel(currentLevel, false),
                        CurrencyFormatter.formatCurrency(session.getBonusBalance(), session.getCurrencyCode())
                ), StringUtils.identityFunction);
            }
        }

        // Reached for users who are not signed in, and for a signed-in user if the joined summary
        // turns out empty.
        if (subtitle.isEmpty()) {
            updateBonusVisibility(false);
            subtitle = context.getString(R.string.dashboard_user_info_anonymousUser);
        }

        getState().getSubtitle().set(subtitle);
    }
}
