/*
 * Drives the club events list by turning the session's latest purchases into ClubEventItem rows
 * and pushing them into ClubEventsViewModel, or an empty list when no user is signed in. onResume
 * registers a bus subscriber, loads from the current session at once, then asks the session
 * manager to refresh. The subscriber reloads on session changes and on club info updates flagged
 * fromCache. onDestroy unregisters the subscriber. openEvent navigates to a restaurant's details.
 */
package fi.valrano.app.clubs;

import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.RestaurantDetailsScreen;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.club.ClubEventsViewModel;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.coupon.ViewModelBaseController;
import fi.valrano.app.events.RequestResult;
import fi.valrano.app.model.BonusPurchase;
import fi.valrano.app.session2.Session2;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util2.CurrencyFormatter;
import fi.valrano.app.util2.WeakEventSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ClubEventsPresenter extends ViewModelBaseController<ClubEventsViewModel, Transition> {

    public static class ClubEventsSubscriber extends WeakEventSubscriber<ClubEventsPresenter> {

        public ClubEventsSubscriber(EventBus eventBus, ClubEventsPresenter target) {
            super(eventBus, target);
        }

        @Subscribe
        public void onClubInfoUpdated(AbstractClubInfoState.ClubInfoUpdatedEvent event) {
            // Only LOCAL events with fromCache true trigger a reload. Failure events are always
            // built with fromCache false, so errors leave the list unchanged.
            if (event.getSource() == RequestResult.Source.LOCAL && event.isFromCache()) {
                reload();
            }
        }

        @Subscribe
        public void onSessionChanged(SessionContext.SessionSupplier event) {
            reload();
        }

        /**
         * getTarget can return null, and then nothing happens.
         */
        public void reload() {
            ClubEventsPresenter eventsPresenter = getTarget();
            if (eventsPresenter != null) {
                refreshEvents(eventsPresenter);
            }
        }
    }

    public final Navigator navigator2;

    public ClubEventsSubscriber subscriber;

    public ClubEventsPresenter(ScreenProvider slice) {
        super(ClubEventsViewModel.class);

        navigator2 = slice.getRoute();
    }

    public static void refreshEvents(ClubEventsPresenter presenter) {
        presenter.loadFromSession();
    }

    @Override
    public Transition createTransition(BundleReader reader) {
        return new Transition(ScreenName.CLUB_VIEW, reader);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getEventBus().unregister(subscriber);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The subscriber is created once and reused on later resumes.
        if (subscriber == null) {
            subscriber = new ClubEventsSubscriber(getEventBus(), this);
        }

        getEventBus().register(subscriber);

        // Shows what the session already holds before the refresh is requested.
        loadFromSession();

        requestRefresh();
    }

    public final void clearEvents() {
        ClubEventsViewModel clubEventsViewModel = getViewModel();

        clubEventsViewModel.update(Collections.<ClubEventItem>emptyList());
    }

    @Override
    public ClubEventsViewModel createViewModel() {
        return new ClubEventsViewModel();
    }

    public final void showEvents(Session2 session) {
        DateTimeFormatter pattern = DateTimeFormat.shortDate();
        List<ClubEventItem> items;

        List<BonusPurchase> purchases = session.getLatestPurchases();
        // Sized to the purchase count; rows keep the session's purchase order.
        items = new ArrayList<>(purchases.size());
        for (BonusPurchase purchase : purchases) {
            String purchaseDate = pattern.print(purchase.getDate().getDate());

            // Both amounts use the session's currency code; the gained bonus passes true as the
            // third argument and the purchase sum passes false.
            String formattedGainedBonus = CurrencyFormatter.formatCurrencyWithSign(purchase.getGainedBonus(),
                    session.getCurrencyCode(), true);
            String formattedLoyaltyPoint = CurrencyFormatter.formatCurrencyWithSign(purchase.getPurchaseSum(),
                    session.getCurrencyCode(), false);
            items.add(new ClubEventItem(purchase, purchaseDate, formattedGainedBonus, formattedLoyaltyPoint));
        }

        getViewModel().update(items);
    }

    public final void loadFromSession() {
        BaseController.LOG.debug("Initialize club events view model from session.");

        Session2 session = getSessionManager().getSession();
        // When signed out, the list is cleared instead of reading purchases.
        if (!session.isSignedIn()) {
            clearEvents();
            return;
        }

        showEvents(session);
    }

    public void openEvent(int restaurantId) {
        navigator2.navigate(new RestaurantDetailsScreen(restaurantId));
    }

    public final void requestRefresh() {
        getSessionManager().refresh();
    }
}
