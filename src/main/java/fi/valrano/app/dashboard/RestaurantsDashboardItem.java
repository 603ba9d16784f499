/*
 * Shows the nearest restaurant and its distance as the dashboard item's subtitle, and opens the
 * restaurant list when tapped. onStart registers a weak event listener and shows either the
 * current nearest restaurant or a loading text. Location updates recompute the nearest restaurant
 * from RestaurantListManager. Load status events switch the subtitle to loading or error texts.
 * Location permission or service problems show a location-unavailable text.
 */
package fi.valrano.app.dashboard;

import android.content.Context;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.restaurant.RestaurantListManager;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util2.WeakEventSubscriber;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestaurantsDashboardItem extends DashboardItem {

    private final org.greenrobot.eventbus.EventBus eventBus;
    private final RestaurantListManager nearestRestaurantRepository;
    private final RestaurantsDashboardItem.RestaurantEventListener listener;
    private final Context context;
    /**
     * Format string read once in the constructor and filled with the restaurant name and its
     * formatted distance.
     */
    private final String nearestFormat;
    private final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    public RestaurantsDashboardItem(Context context,
                             org.greenrobot.eventbus.EventBus eventBus,
                             RestaurantListManager nearestRestaurantRepository) {

        this.context = context;
        this.eventBus = eventBus;
        this.nearestRestaurantRepository = nearestRestaurantRepository;
        getState().getTitle().set(context.getString(R.string.dashboard_item_restaurants_title));

        listener = new RestaurantsDashboardItem.RestaurantEventListener(eventBus, this);
        nearestFormat = context.getString(R.string.dashboard_nearest_restaurant_format);
    }

    @Override
    public void onClick() {
        getNavigator().navigateIfCurrent(ScreenName.DASH_BOARD, new Transition(ScreenName.RESTAURANT_LIST_VIEW));
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(listener);
    }

    /**
     * The listener is registered before the first lookup. If no nearest restaurant can be found
     * yet, the loading text stays until an event replaces it.
     */
    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(listener);

        Restaurant closest = findClosestRestaurant();
        if (closest != null) {
            showRestaurant(closest);
        } else {
            showLoading();
        }
    }

    /**
     * A null restaurant gives an empty subtitle; this happens when a location update arrives but
     * findClosestRestaurant finds no restaurant with a known distance.
     */
    private void showRestaurant(Restaurant restaurant) {
        String content = "";
        if (restaurant != null) {
            content = String.format(nearestFormat,
                    restaurant.getName(),
                    restaurant.formatDistance(context.getString(R.string.generic_unitsFormat),
                            context.getString(R.string.generic_distanceUnit_meter_abbrev),
                            context.getString(R.string.generic_distanceUnit_kilometer_abbrev)));
        }

        getState().getSubtitle().set(content);
    }

    private void showLoadingError() {
        String text = context.getString(R.string.dashboard_nearest_restaurant_loading_error);
        getState().getSubtitle().set(text);
    }

    private void showLoading() {
        String text = context.getString(R.string.dashboard_nearest_restaurant_loading);
        getState().getSubtitle().set(text);
    }

    private void showLocationUnavailable() {
        String text = context.getString(R.string.dashboard_nearest_restaurant_location_updates_not_detemined);
        getState().getSubtitle().set(text);
    }


    /**
     * Forwards list and load status events on the main thread to the item, which it holds weakly;
     * once the item is gone, getTarget is null and events are dropped.
     */
    public static class RestaurantEventListener extends WeakEventSubscriber<RestaurantsDashboardItem> {

        RestaurantEventListener(org.greenrobot.eventbus.EventBus eventBus, RestaurantsDashboardItem restaurantsDashboardItem) {
            super(eventBus, restaurantsDashboardItem);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(RestaurantListManager.UpdateEvent event) {
            RestaurantsDashboardItem item = getTarget();
            if (item != null) {
                item.onLocationUpdate(event);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(RestaurantRepository.LoadStatusEvent event) {
            RestaurantsDashboardItem item = getTarget();
            if (item != null) {
                item.onRestaurantInfoUpdate(event);
            }
        }
    }

    /**
     * Returns null when the list is null or empty, when the manager reports it as not sorted, or
     * when the chosen restaurant has no known distance.
     */
    private Restaurant findClosestRestaurant() {

        List<Restaurant> restaurants = nearestRestaurantRepository.getItems();
        RestaurantRepository service = nearestRestaurantRepository.getService();

        Restaurant closest = null;

        if (restaurants != null && !restaurants.isEmpty()) {
            if (nearestRestaurantRepository.isSorted()) {

                // The scan starts from the first entry and goes on until the first restaurant the
                // service reports as not visible. That restaurant is still compared before the
                // loop stops.
                closest = restaurants.get(0);

                for (Restaurant restaurant : restaurants) {

                    // A restaurant replaces the current pick when the pick has no known distance
                    // and this one does, or when both are known and this one is closer. For
                    // distances [unknown, 300, 200, 500 not visible, 100], the pick moves to 300
                    // and then to 200, the loop stops at 500, and 100 is never compared.
                    if (!closest.isDistanceKnown() && restaurant.isDistanceKnown()
                            || restaurant.isDistanceKnown() && restaurant.getDistance() < closest.getDistance()) {

                        closest = restaurant;
                    }

                    if (!service.isRestaurantVisible(restaurant)) {
                        break;
                    }
                }

                // A pick whose distance is still unknown after the scan is discarded and logged as
                // an error.
                if (closest.isDistanceKnown()) {
                    logger.trace("Restaurant {} is the restaurant closest to the user.", closest.getName());
                } else {
                    logger.error("The selected restaurant in sorted list of restaurants did not have distance set!");
                    closest = null;
                }

            } else {
                logger.debug("Tried to find closest restaurant but restaurants were not sorted.");
            }
        } else {
            logger.debug("Tried to find closest restaurant but no restaurant were found.");
        }
        return closest;
    }

    /**
     * Permission and service problems replace the subtitle; fallback updates change nothing; long
     * and short updates recompute the nearest restaurant and may clear the subtitle if none
     * qualifies.
     */
    void onLocationUpdate(RestaurantListManager.UpdateEvent event) {

        switch (event.getType()) {

            case NO_LOCATION_SERVICE_PERMISSION:
            case NO_LOCATION_SERVICE_ENABLED:
                showLocationUnavailable();
                break;

            case FALLBACK_UPDATE:
                break;

            case LONG_UPDATE:
            case SHORT_UPDATE:
                showRestaurant(findClosestRestaurant());
                break;

            default:
                logger.warn("Unknown type in {}: {}", event.getClass().getSimpleName(), event.getType());
                break;
        }
    }

    /**
     * Only the loading and failure states change the subtitle here; the info-available and
     * info-updated statuses leave the displayed restaurant to the location update events.
     */
    void onRestaurantInfoUpdate(RestaurantRepository.LoadStatusEvent event) {

        switch (event.getStatus()) {

            case LOADING:
                showLoading();
                break;

            case LOAD_FAILED:
                showLoadingError();
                break;

            case RESTAURANT_INFO_AVAILABLE:
            case RESTAURANT_INFO_UPDATED:
                break;

            default:
                logger.warn("Unknown type in {}: {}", event.getClass().getSimpleName(), event.getStatus());
                break;
        }
    }
}
