/*
 * Keeps a local copy of the restaurant list from RestaurantRepository, orders it by distance to
 * the latest device location or by country when there is none, and posts an UpdateEvent on the
 * EventBus after each ordering. The constructor registers a LocationEventSubscriber and the
 * repository callbacks; a successful load copies the list, takes its first 20 entries as the
 * visible slice and sorts. Location sorts are either full, recomputing every distance, or fast,
 * reordering only the visible slice near the last full-sort point. Location permission and service
 * events reset the state and reload. Most list changes happen inside synchronized (this) blocks.
 */
package fi.valrano.app.restaurant;

import android.location.Location;

import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.location.GeoUtils;
import fi.valrano.app.location.LocationHolder;
import fi.valrano.app.location.LocationUpdateEvent;
import fi.valrano.app.ui.activity.MainActivity;
import fi.valrano.app.util.time.CoolDownTimer;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.WeakEventSubscriber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages availability of restaurant list and takes care of sorting it based on location when
 * available.
 */
public class RestaurantListManager implements RestaurantSource {

    public final Logger logger = LoggerFactory.getLogger(RestaurantListManager.class.getSimpleName());

    public final RestaurantRepository restaurantService;

    public final org.greenrobot.eventbus.EventBus eventBus;

    public final RegionProvider settings;


    /**
     * Latest device location; null makes sortIfReady use the country fallback.
     */
    public Location lastLocation;

    /**
     * Where the last full sort happened; null forces the next location sort to be full.
     */
    public Location sortLocation;

    /**
     * Own copy of the service's collection, sorted in place and returned by getItems; null until
     * loaded and after a reset.
     */
    public List<Restaurant> restaurants;

    /**
     * First 20 entries of the list; fast sorts reorder only these.
     */
    public List<Restaurant> visibleRestaurants;

    /**
     * Fast sorts since the last full sort; at 50 the next location sort is full.
     */
    public int fastSortCount;

    public UpdateType lastUpdate;

    /**
     * Set by location sorts and cleared by load and reset; the country fallback does not set it.
     */
    public boolean sorting;

    /**
     * Created from the first loaded list and kept across reloads and resets.
     */
    public RestaurantOrdering sorter;

    /**
     * Guards the one-time addListener in subscribeToService.
     */
    private boolean subscribedToService;

    /**
     * One instance, so the repository holds this one-shot load callback at most once.
     */
    private final LoadCallback restaurantsAvailableCallback = success -> onRestaurantsAvailable(success);

    /**
     * Consulted only by fastSort through tryStart.
     */
    public final CoolDownTimer sortCooldown = new CoolDownTimer(5000);


    public enum UpdateType {
        /** Sort order remains partially wrong */
        SHORT_UPDATE,

        /** Sort order corrected */
        LONG_UPDATE,

        /** Update from fallback sort order */
        FALLBACK_UPDATE,

        /** loading without location permission to service */
        NO_LOCATION_SERVICE_PERMISSION,

        /** Loading without suitable location resource */
        NO_LOCATION_SERVICE_ENABLED;

        /**
         * Returns a new array in declaration order on each call.
         */
        public static UpdateType[] all()
        {
            return new UpdateType[] { SHORT_UPDATE, LONG_UPDATE, FALLBACK_UPDATE,
                NO_LOCATION_SERVICE_PERMISSION, NO_LOCATION_SERVICE_ENABLED, };
        }
    }

    /**
     * Notification about the available restaurant list update type.
     */
    public static class UpdateEvent {

        public final UpdateType type;


        public UpdateEvent(final UpdateType type) {
            this.type = type;
        }


        public UpdateType getType() {
            return this.type;
        }

    }


    /**
     * Triggers sort operation when initial ordering is generated and location update or permission
     * events indicate that location service is not accessible.
     */
    public static class LocationEventSubscriber extends WeakEventSubscriber<RestaurantListManager> {

        public final Logger logger =
                LoggerFactory.getLogger(LocationEventSubscriber.class.getSimpleName());


        public LocationEventSubscriber(final org.greenrobot.eventbus.EventBus eventBus,
                final RestaurantListManager object) {
            super(eventBus, object);
        }


        @SuppressWarnings("UnusedDeclaration")
        @org.greenrobot.eventbus.Subscribe
        public void onLocationUpdated(final LocationUpdateEvent event) {
            final RestaurantListManager tracker = this.getTarget();
            if (tracker != null) {
                tracker.setLocation(event);
            }
        }


        @SuppressWarnings("UnusedDeclaration")
        @org.greenrobot.eventbus.Subscribe
        public void onLocationPermissionUpdated(final MainActivity.PermissionResult result) {
            this.logger.debug("{}", result);
            final RestaurantListManager tracker = this.getTarget();
            if (tracker != null) {
                // Only a DENY decision acts; sortIfReady then falls back to the country order
                // unless a location has already arrived.
                switch (result.getDecision()) {
                case DENY:
                    tracker.sortIfReady();
                    break;
                default:
                    break;
                }
            }
        }


        @SuppressWarnings("UnusedDeclaration")
        @org.greenrobot.eventbus.Subscribe
        public void onNoLocationServicePermission(final LocationHolder.PermissionRequestEvent event) {
            this.logger.debug("");
            final RestaurantListManager tracker = this.getTarget();
            if (tracker != null) {
                // Notifies first, then resets and reloads; the country fallback runs only when
                // getRequested is false.
                tracker.notifyUpdate(UpdateType.NO_LOCATION_SERVICE_PERMISSION);
                tracker.resetState();
                if (!event.getRequested()) {
                    tracker.fallbackSort();
                }
            }
        }


        @SuppressWarnings("UnusedDeclaration")
        @org.greenrobot.eventbus.Subscribe
        public void onLocationServiceDisabled(final LocationHolder.LocationDisabledEvent event) {
            this.logger.debug("");
            final RestaurantListManager tracker = this.getTarget();
            if (tracker != null) {
                // The reset reloads and sorts the list itself; the sortIfReady after the
                // notification sorts it once more.
                tracker.resetState();
                tracker.notifyUpdate(UpdateType.NO_LOCATION_SERVICE_ENABLED);
                tracker.sortIfReady();
            }
        }


        @SuppressWarnings("UnusedDeclaration")
        @org.greenrobot.eventbus.Subscribe
        public void onLocationServiceReset(final LocationHolder.LocationUnavailableEvent event) {
            this.logger.debug("");
            final RestaurantListManager tracker = this.getTarget();
            if (tracker != null) {
                // Only clears state and reloads; no update event is posted.
                tracker.resetState();
            }
        }


        @SuppressWarnings("UnusedDeclaration")
        @org.greenrobot.eventbus.Subscribe
        public void onRestaurantsUpdated(final RestaurantRepository.LoadStatusEvent event) {
            final RestaurantListManager tracker = this.getTarget();
            if (tracker != null) {
                // Each load status event registers the one-shot load callback again; the location
                // listener is not added twice.
                tracker.subscribeToService();
            }
        }


        @SuppressWarnings("UnusedDeclaration")
        @org.greenrobot.eventbus.Subscribe
        public void eventSink(final UpdateEvent event) {
            // Intentionally empty.
        }

    }


    public RestaurantListManager(final org.greenrobot.eventbus.EventBus eventBus,
            final RestaurantRepository service, final RegionProvider settings) {
        this.eventBus = eventBus;
        this.restaurantService = service;
        this.settings = settings;

        eventBus.register(
                new LocationEventSubscriber(eventBus, this));

        subscribeToService();
    }

    /**
     * Registers listeners for restaurant load results and main location changes in the restaurant
     * service.
     */
    private void subscribeToService() {
        // The load callback fires once, so each call registers it again; the main location
        // listener stays and is added only by the first call.
        this.restaurantService.onSelected(restaurantsAvailableCallback);
        // Check and set under one lock so the main location listener is added at most once, even
        // with concurrent calls.
        synchronized (this) {
            if (this.subscribedToService) {
                return;
            }
            this.subscribedToService = true;
        }
        this.restaurantService.addListener(success -> onMainLocationChanged(success));
    }


    public final void onMainLocationChanged(final boolean success) {
        // A successful main location change drops the full-sort reference so the next location
        // sort is full; a failed one changes nothing.
        if (success) {
            clearLastLocation();
        }
    }


    public final void clearLastLocation() {
        synchronized (this) {
            this.sortLocation = null;
        }
        sortIfReady();
    }


    /**
     * Loads restaurant data after a successful load and sorts it when possible.
     */
    public final void onRestaurantsAvailable(final boolean success) {
        // A failed load keeps the current list untouched.
        if (success) {
            loadRestaurants();
            sortIfReady();
        }
    }


    public final void setLocation(final LocationUpdateEvent event) {
        // No null check: a null location sends the following sorts to the country fallback.
        this.lastLocation = event.getLocation();
        sortIfReady();
    }


    /**
     * Sort the list of restaurants when key data elements are available.
     */
    public final void sortIfReady() {
        // If sortable list is created
        if (this.restaurants == null || this.visibleRestaurants == null) {
            // Both lists are null until the first load and after a reset.
            return;
        }

        if (this.lastLocation == null) {
            fallbackSort();
        } else {
            sortByLocation();
        }
    }


    public final void loadRestaurants() {
        final Collection<Restaurant> list = this.restaurantService.getRestaurants();

        // A null collection from the service leaves all state as it was.
        if (list != null) {
            final List<Restaurant> source = new ArrayList<Restaurant>(list);
            // Only the first 20 restaurants are kept visible.
            final List<Restaurant> visible = NullSafe.subListSafe(source, 0, 20);

            // The sorter is built from the first list only and reused for later lists.
            if (this.sorter == null) {
                this.sorter = new RestaurantOrdering(list);
            }

            // List, visible slice and sort flags change together under the lock; clearing
            // sortLocation makes the next location sort a full one.
            synchronized (this) {
                this.restaurants = source;
                this.visibleRestaurants = visible;
                this.sorting = false;
                this.sortLocation = null;
                this.logger.debug("Initialized {} restaurants from service.",
                        this.restaurants.size());
            }
            sortIfReady();
        }
    }


    public final void fallbackSort() {
        if (this.restaurants != null && this.sorter != null) {
            // Orders the whole list by the region's country code through the sorter, then takes a
            // new visible slice.
            final String countryCode = this.settings.getCountryCode();

            synchronized (this) {
                this.sorter.sortByCountry((List) this.restaurants, countryCode);
                this.visibleRestaurants = NullSafe.subListSafe(this.restaurants, 0, 20);
            }
        }
        // Give a fallback update regardless if any actual sorting takes place.
        notifyUpdate(UpdateType.FALLBACK_UPDATE);
    }


    public final void fastSort(final Location source) {
        // The fast sort happens only when tryStart returns false; otherwise the call does nothing
        // and posts no event.
        if (!this.sortCooldown.tryStart()) {
            updateDistances(this.visibleRestaurants, source);
            synchronized (this) {
                // Collections.sort uses Restaurant's own ordering, which sees the distances just
                // updated.
                Collections.sort(this.visibleRestaurants);
            }
            this.fastSortCount++;
            this.sorting = true;
            this.logger.trace("Performed {}th fast sort of the restaurant list.", this.fastSortCount);
            notifyUpdate(UpdateType.SHORT_UPDATE);
        }
    }


    /**
     * Recomputes every distance, sorts the whole list, takes a new visible slice, and records this
     * location as the fast-sort reference with the counter reset.
     */
    public final void fullSort(final Location source) {
        updateDistances(this.restaurants, source);
        synchronized (this) {
            Collections.sort(this.restaurants);
            this.visibleRestaurants = NullSafe.subListSafe(this.restaurants, 0, 20);
        }
        this.sortLocation = source;
        this.fastSortCount = 0;
        this.sorting = true;
        this.logger.trace("Performed full sort of the restaurant list.");
        notifyUpdate(UpdateType.LONG_UPDATE);
    }


    public final void sortByLocation() {
        final Location source = this.lastLocation;
        if (source == null) {
            Assert.fail("Called location-based sort without location.");
            return;
        }

        final Location reference = this.sortLocation;

        // With the last full sort at distance 400 (below the 1000 limit) and 10 fast sorts done, a
        // fast sort runs; at 1200, with 50 fast sorts done, or with no reference, a full sort
        // runs.
        if (reference != null && GeoUtils.distanceMeters(source, reference) < 1000 && this.fastSortCount < 50) {
            fastSort(source);
        } else {
            fullSort(source);
        }
    }

    /**
     * Stores the GeoUtils.haversineMeters result between the given location and each restaurant
     * into that restaurant; list and location must be non-null.
     */
    public static void updateDistances(final List<Restaurant> list, final Location source) {
        for (int i = 0; i < list.size(); i++) {
            final Restaurant restaurant = list.get(i);
            final double distance = GeoUtils
                    .haversineMeters(source.getLatitude(), source.getLongitude(), restaurant.getLatitude(),
                            restaurant.getLongitude());
            restaurant.updateDistance(distance);
        }
    }

    public final void notifyUpdate(final UpdateType type) {
        // Records the type for getUpdateType before posting, so subscribers that read it see this
        // update.
        this.lastUpdate = type;
        this.eventBus.post(new UpdateEvent(type));
    }

    /**
     * Resets the sorting state and restaurant distances and reloads the restaurant list from the
     * service.
     */
    public final void resetState() {
        // Clears distances and all list and sort state under the lock, keeps the sorter, then
        // reloads from the service, which sorts again when a list is available.
        synchronized (this) {
            this.logger.debug("Resetting {} restaurants", NullSafe.sizeOf(this.restaurants));
            if (this.restaurants != null) {
                for (final Restaurant restaurant : this.restaurants) {
                    restaurant.clearDistance();
                }
            }
            this.lastLocation = null;
            this.sortLocation = null;
            this.sorting = false;
            this.visibleRestaurants = null;
            this.fastSortCount = 0;
            this.restaurants = null;
        }
        loadRestaurants();
    }


    public UpdateType getUpdateType() {
        return this.lastUpdate;
    }


    @Override
    public List<Restaurant> getItems() {
        // Returns the internal list itself, which later sorts reorder; null before the first load.
        return this.restaurants;
    }


    @Override
    public boolean isSorted() {
        return this.sorting;
    }


    public RestaurantRepository getService() {
        return this.restaurantService;
    }

}
