/*
 * Drives the restaurant details screen. On start it takes the selected id from the screen
 * transition, and while resumed it receives repository callbacks and location events. A repository
 * callback with a true flag refilters the repository's restaurants by the transition's country and
 * service filters into restaurantsObservable, then looks up the selected restaurant and copies its
 * name, contact data, call prices, services, distance, opening hours, legal data and favourite
 * flag into the view model. Location events only recompute the distance text. The selected id is
 * shared across these paths and persisted in the saved-state bundle.
 */
package fi.valrano.app.restaurantlist2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import fi.valrano.app.R;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.RestaurantDetailsScreen;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.buildorder2.PurchaseScreen;
import fi.valrano.app.busy2.MapsNavigator;
import fi.valrano.app.catalog.DayPeriodFormatter;
import fi.valrano.app.catalog.OpeningHoursFormatter;
import fi.valrano.app.catalog.OpeningHoursLabels;
import fi.valrano.app.catalog.OpeningPeriod;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.coupon.ViewModelBaseController;
import fi.valrano.app.location.LocationHolder;
import fi.valrano.app.location.LocationUpdateEvent;
import fi.valrano.app.restaurant.LoadCallback;
import fi.valrano.app.restaurant.RestaurantFilters;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.viewmodel.RestaurantDetailsViewModel;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.CurrencyFormatter;
import fi.valrano.app.util2.PredicateUtils;
import fi.valrano.app.util2.StringUtils;
import fi.valrano.app.util2.WeakEventSubscriber;
import fi.valrano.core.maps.LatLng;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestaurantDetailsPresenter extends ViewModelBaseController {

    /**
     * Matches a comma plus any following whitespace; bindRestaurant uses it to put each billing
     * address part on its own line, e.g. "Box 5,  00100 City" becomes "Box 5,\n00100 City".
     */
    public static final Pattern SEPARATOR_PATTERN = Pattern.compile(",\\s*");

    public final Logger logger = LoggerFactory.getLogger(RestaurantDetailsPresenter.class.getSimpleName());

    public final RestaurantRepository restaurantRepository;

    /**
     * Raw field holding the filtered Collection of Restaurant set by reloadRestaurant, or null
     * when the repository had no list; findSelectedRestaurant reads it back with an unchecked
     * cast.
     */
    public final ObservableField restaurantsObservable = new ObservableField();

    public final Navigator navigation;

    public final LocationHolder locationHolder;

    /**
     * Left null by the constructor and set through RestaurantDetailsInjector; showRestaurant and
     * setFavourite dereference it.
     */
    public AnalyticsEventSink analytics;

    public final MapsNavigator mapIntents;

    /**
     * Null means nothing is displayed. It is set from the transition in onStart, by bindRestaurant
     * and by restoreState, and cleared by clearSelection.
     */
    public Integer selectedRestaurantId;

    /**
     * Created once in the first onResume and reused, so the same subscriber object is registered
     * on the EventBus and unregistered in onDestroy.
     */
    public LocationListener2 locationListener;

    /**
     * Kept in a field so that onStop can pass onDeselected the same instance that subscribeBusy
     * passed to onSelected.
     */
    public LoadCallback busyCallback;

    public RestaurantDetailsPresenter(RestaurantRepository repository, ScreenProvider screenContext, LocationHolder locationHolder, MapsNavigator mapIntents) {
        super(RestaurantDetailsViewModel.class);

        this.restaurantRepository = repository;
        // The navigator is taken from the screen context once, at construction, and reused by
        // selectRestaurant.
        this.navigation = screenContext.getRoute();
        this.locationHolder = locationHolder;
        this.mapIntents = mapIntents;

    }

    /**
     * Searches only the filtered list in restaurantsObservable, so it returns null when there is
     * no selection, no list has loaded yet, or the selected restaurant was filtered out.
     */
    public Restaurant findSelectedRestaurant() {
        Integer selectedId = selectedRestaurantId;
        Collection<Restaurant> restaurants = (Collection<Restaurant>) restaurantsObservable.get();

        if (selectedId != null && restaurants != null) {
            for (Restaurant restaurant : restaurants) {
                if (restaurant.getRestaurantId() == selectedId) {
                    return restaurant;
                }
            }
        }

        return null;
    }

    public ObservableField getRestaurantsObservable() {
        return restaurantsObservable;
    }

    /**
     * Checks the id carried by the screen transition, which can differ from selectedRestaurantId
     * after bindRestaurant, restoreState or clearSelection.
     */
    public boolean isRestaurantInState() {
        return ((RestaurantDetailsScreen) getTransition()).getRestaurantId() != null;
    }

    public boolean hasSelection() {
        return selectedRestaurantId != null;
    }

    public void selectRestaurant() {
        // Navigates to the purchase screen with the selected id and false; without a selection it
        // only logs an error.
        if (selectedRestaurantId != null) {
            navigation.navigate(new PurchaseScreen(selectedRestaurantId, false));
        } else {
            logger.error("Cannot select restaurant for making an order. No displayed restaurant!");
        }
    }

    public void clearSelection() {
        selectedRestaurantId = null;
    }

    @Override
    public RestaurantDetailsViewModel createViewModel() {
        return new RestaurantDetailsViewModel();
    }

    @Override
    public RestaurantDetailsScreen createTransition(BundleReader persistence) {
        return new RestaurantDetailsScreen(persistence);
    }

    @Override
    public void onViewModelCreated(Object viewModelObj) {
        bindViewModel((RestaurantDetailsViewModel) viewModelObj);
    }


    /**
     * Bind objects from and to view model.
     *
     * @param viewModel the current view model of the fragment
     */
    public void bindViewModel(RestaurantDetailsViewModel viewModel) {
        // Calls the base class's onViewModelCreated directly; calling this class's override would
        // route back into bindViewModel endlessly.
        super.onViewModelCreated(viewModel);
        // Navigation availability is evaluated once per view model creation, not on each
        // restaurant bind.
        viewModel.getNavigationAvailable().set(mapIntents.hasNavigationApp());
    }

    /**
     * Show the given restaurant and log the view event.
     */
    public void showRestaurant(Restaurant restaurant) {
        bindRestaurant(restaurant);
        // Requires analytics to have been injected; the name is logged after the view model is
        // filled.
        analytics.showCode(restaurant.getName());
    }

    /**
     * Open a supported navigation app towards the given position.
     */
    public void navigateTo(LatLng latLng) {
        Intent navigationIntent = mapIntents.findNavigationIntent(latLng);
        // The intent is started from the presenter's context only when mapIntents returns one; a
        // null result goes to Assert.fail and nothing is started.
        if (navigationIntent != null) {
            getContext().startActivity(navigationIntent);
        } else {
            Assert.fail("No supported navigation apps found");
        }
    }

    public final void subscribeBusy() {
        // The method reference is made once and reused, because onResume calls this method on
        // every resume.
        if (busyCallback == null) {
            busyCallback = this::reloadOnBusyEnd;
        }
        restaurantRepository.onSelected(busyCallback);
    }

    public final void bindRestaurant(Restaurant restaurant) {
        RestaurantDetailsViewModel viewModel = (RestaurantDetailsViewModel) getViewModel();
        String name = restaurant.getName();
        // Binding also changes the selection, so later favourite toggles and distance updates
        // apply to this restaurant.
        selectedRestaurantId = restaurant.getRestaurantId();
        viewModel.getRestaurantName().set(name);
        viewModel.getRestaurantAddress().set(restaurant.getAddress().formatWith(getText(R.string.restaurants_view_addressFormat)));
        viewModel.getRestaurantEmail().set(restaurant.getEmail());
        viewModel.getRestaurantPhone().set(restaurant.getPhoneNumber());
        updateCallPrices(viewModel, restaurant);
        Collection<Integer> serviceTypeList = restaurant.getServiceTypeList();
        // Each service type id is turned into a display name by the repository, and the names are
        // joined with commas.
        String formattedServices = StringUtils.joinWithCommas(serviceTypeList, id -> restaurantRepository.getServiceName((Integer) id));
        viewModel.getServices().set(formattedServices);
        showDistance(restaurant);
        // now is captured once so the opening period lookup and containsTime test the same
        // instant; with no current period the restaurant shows as closed.
        DateTime now = DateTime.now();
        OpeningPeriod openingPeriod = restaurant.getCurrentOpeningPeriod(now);
        if (openingPeriod != null) {
            viewModel.getCurrentlyOpen().set(openingPeriod.containsTime(now));
        } else {
            viewModel.getCurrentlyOpen().set(false);
        }
        // The labels are applied to the formatter first, before its formatted text and today index
        // are read; the same labels object formats the exception periods.
        OpeningHoursLabels openingHoursLabels = new OpeningHoursLabels(getContext());
        OpeningHoursFormatter openingHours = restaurant.getOpeningHours();
        openingHours.setLabels(openingHoursLabels);
        viewModel.getOpeningHours().set(openingHours.getFormatted());
        viewModel.getCurrentOpeningHoursIndex().set(openingHours.getTodayIndex());
        viewModel.getOpeningInfo().set(restaurant.getInfo());
        List<String> exceptions = DayPeriodFormatter.formatAll(restaurant.getOpeningHoursExceptions(), openingHoursLabels);
        viewModel.getExceptionHours().set(exceptions);
        viewModel.getPosition().set(restaurant.getLocation());
        viewModel.getLegalName().set(restaurant.getLegalName());
        viewModel.getBillingAddress().set(SEPARATOR_PATTERN.matcher(restaurant.getBillingAddress()).replaceAll(",\n"));
        viewModel.getBusinessId().set(restaurant.getBusinessId());
        // The favourite checkbox starts from the repository's visibility for this restaurant.
        viewModel.getFavorite().setValueAndNotify(restaurantRepository.isRestaurantVisible(restaurant));
        // The listener captures this restaurant's name at bind time, so a toggle logs that name
        // and stores the checkbox state for selectedRestaurantId.
        viewModel.getFavorite().setListener(() -> setFavourite(name));
    }

    public final void updateCallPrices(RestaurantDetailsViewModel viewModel, Restaurant restaurant) {
        // Runs only if at least one price exists; when both are null the call prices field keeps
        // whatever it held before.
        if (restaurant.getCallCostPerCall() != null || restaurant.getCallCostPerMinute() != null) {
            String pricePerCall = formatPrice(
                    restaurant.getCallCostPerCall(),
                    restaurant.getCallCostCurrencyCode(),
                    R.string.restaurants_view_callPricePerCall);
            String pricePerMinute = formatPrice(
                    restaurant.getCallCostPerMinute(),
                    restaurant.getCallCostCurrencyCode(),
                    R.string.restaurants_view_callPricePerMinute);
            String formattedPrices;
            // Both prices present use the two-price template; otherwise the one non-empty price
            // fills the one-price template. Example: per call 0.50 and per minute null gives an
            // empty per-minute string, so the per-call text alone is used.
            if (!TextUtils.isEmpty(pricePerCall) && !TextUtils.isEmpty(pricePerMinute)) {
                formattedPrices = getFormattedText(R.string.restaurants_view_callPricesTwoPrices, pricePerCall, pricePerMinute);
            } else {
                formattedPrices = getFormattedText(R.string.restaurants_view_callPricesOnePrice,
                        TextUtils.isEmpty(pricePerCall) ? pricePerMinute : pricePerCall);
            }
            viewModel.getRestaurantPhoneCallPrices().set(formattedPrices);
        }
    }

    public final String formatPrice(BigDecimal call, String currency, int stringResourceId) {

        // A null amount yields an empty string, which updateCallPrices treats as a missing price;
        // both prices share one currency code.
        if (call != null) {
            String price = CurrencyFormatter.formatCurrencyDetailed(call, currency, false, 4);
            return getFormattedText(stringResourceId, price);
        }
        return "";
    }

    /**
     * Also called on every location update via refreshDistance, so the distance text follows the
     * device location while the restaurant stays bound.
     */
    public final void showDistance(Restaurant restaurant) {
        RestaurantDetailsViewModel viewModel = (RestaurantDetailsViewModel) getViewModel();
        String formatted = restaurant.formatDistance(
                getText(R.string.generic_unitsFormat),
                getText(R.string.generic_distanceUnit_meter_abbrev),
                getText(R.string.generic_distanceUnit_kilometer_abbrev));
        viewModel.getRestaurantDistance().set(formatted);
    }

    /**
     * Registered through subscribeBusy as the repository callback; a false flag does nothing.
     */
    public final void reloadOnBusyEnd(boolean busy) {
        // Reload only while the screen is not paused.
        if (busy && !isPaused()) {
            reloadRestaurant();
        }
    }

    public final void reloadRestaurant() {
        Collection<Restaurant> restaurants = restaurantRepository.getRestaurants();
        // Keeps only restaurants passing both the transition's country filter and its service
        // filter; a null repository list leaves the observable null.
        List<Restaurant> filtered = restaurants != null ?
                CollectionsKt.filter(restaurants, PredicateUtils.allOf(
                        RestaurantFilters.countryCodeFilter(((RestaurantDetailsScreen)getTransition()).getCountryFilter()),
                        RestaurantFilters.serviceFilter(((RestaurantDetailsScreen)getTransition()).getServiceFilter())
                )) : null;

        restaurantsObservable.set(filtered);

        // The selected restaurant is looked up in the whole repository, not in the filtered list,
        // so it is shown even if the filters exclude it.
        if (selectedRestaurantId != null) {
            Restaurant restaurant = restaurantRepository.findRestaurant(selectedRestaurantId);
            if (restaurant != null) {
                showRestaurant(restaurant);
            } else {
                logger.error("Restaurant {} not found.", selectedRestaurantId);
                // On a missing restaurant the opening info line shows an inline error, e.g. "Error
                // loading restaurant 42".
                RestaurantDetailsViewModel viewModel = (RestaurantDetailsViewModel) getViewModel();
                viewModel.getOpeningInfo().set("Error loading restaurant " + selectedRestaurantId);
            }
        }
    }

    @Override
    public void onStop() {
        // Unsubscribes the callback registered in onResume so reloads stop while the screen is
        // stopped.
        restaurantRepository.onDeselected(busyCallback);
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start resets the selection to the transition's id, which can be null.
        selectedRestaurantId = ((RestaurantDetailsScreen) getTransition()).getRestaurantId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are turned off and the location subscriber unregistered only here,
        // although onResume enables and registers them on every resume.
        locationHolder.disableRealUpdates();
        getEventBus().unregister(locationListener);
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // A null selection writes no key, so restoreState sees the key missing and restores null.
        if (selectedRestaurantId != null) {
            outState.putInt("RDetails_uc_Displayed", selectedRestaurantId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener keeps a reference to this presenter and the EventBus and forwards location
        // events to it.
        if (locationListener == null) {
            locationListener = new LocationListener2(getEventBus(), this);
        }
        getEventBus().register(locationListener);
        locationHolder.enableRealUpdates(true);
        // Subscribing last means a reload triggered by the callback finds the location subscriber
        // already registered.
        subscribeBusy();
    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        // The same key as saveState; a missing key restores no selection.
        selectedRestaurantId = savedState.containsKey("RDetails_uc_Displayed") ? Integer.valueOf(savedState.getInt("RDetails_uc_Displayed")) : null;
    }

    public final void setFavourite(String restaurantName) {
        // Reads the checkbox state after the toggle and stores it for the current selection;
        // checked logs through showTitle, unchecked through showLabel.
        boolean isFavourite = ((RestaurantDetailsViewModel) getViewModel()).getFavorite().isChecked();
        restaurantRepository.setServiceSelectedById(selectedRestaurantId, isFavourite);
        if (isFavourite) {
            analytics.showTitle(restaurantName);
        } else {
            analytics.showLabel(restaurantName);
        }
    }

    /**
     * EventBus subscriber that handles location updates on the main thread and works through
     * getTarget, which can yield null.
     */
    public static class LocationListener2 extends WeakEventSubscriber {

        public LocationListener2(EventBus eventBus, RestaurantDetailsPresenter target) {
            super(eventBus, target);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onLocationUpdated(LocationUpdateEvent event) {
            RestaurantDetailsPresenter controller = (RestaurantDetailsPresenter) getTarget();
            // Ignores the event when the target is gone or nothing is selected.
            if (controller == null || selectedIdOf(controller) == null) {
                return;
            }
            // Only the distance text is refreshed; the restaurant is looked up in the repository
            // again on each event.
            Restaurant restaurant = repositoryOf(controller).findRestaurant(selectedIdOf(controller));
            if (restaurant != null) {
                refreshDistance(controller, restaurant);
            }

        }
    }

    /**
     * Static accessors let the nested listener read the presenter's selection and repository and
     * call its showDistance.
     */
    public static Integer selectedIdOf(RestaurantDetailsPresenter controller) {
        return controller.selectedRestaurantId;
    }

    public static RestaurantRepository repositoryOf(RestaurantDetailsPresenter controller) {
        return controller.restaurantRepository;
    }

    public static void refreshDistance(RestaurantDetailsPresenter controller, Restaurant restaurant) {
        controller.showDistance(restaurant);
    }

}
