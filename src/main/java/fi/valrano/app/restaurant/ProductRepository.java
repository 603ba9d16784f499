/*
 * Fetches product details, per-category product lists and per-restaurant product availability from
 * the backend, answering from in-memory caches while entries are fresh. getProducts and
 * getProductDetails first pass through runWithPrices, which loads a restaurant's prices when none
 * are held for it, then run a task that either replies from the cache through fetchCached or
 * queues a request whose callback transforms the body, stores it with an expiry taken from the
 * Cache-Control max-age, reapplies held prices and notifies the caller. Prices for one restaurant
 * at a time live in restaurantPrices. A subscriber registered in the constructor clears the caches
 * on SessionSupplier and Marker2 events.
 */
package fi.valrano.app.restaurant;

import android.util.SparseArray;

import fi.valrano.app.availability3.ProductPrices;
import fi.valrano.app.busy.CallManager;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.Marker2;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.image.ProductImageSource;
import fi.valrano.app.menu2.ProductIndex;
import fi.valrano.app.menu2.ProductState;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.transform.DelegatingTransformer;
import fi.valrano.app.transform.ListTransformer;
import fi.valrano.app.transform.ModelTransformer;
import fi.valrano.app.transform.OptionTransformer;
import fi.valrano.app.transform.Transformer;
import fi.valrano.app.util2.Nulls;
import fi.valrano.app.util2.WeakEventSubscriber;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

public class ProductRepository {

    public final Logger logger = LoggerFactory.getLogger(ProductRepository.class.getSimpleName());

    public final RegionProvider settings;

    /**
     * Optional tracker; when non-null, every product and category fetch is attached to it and
     * counted with increase before being queued.
     */
    public final BusyTracker priceProvider;

    /**
     * Price source keyed by restaurant id: startLoad begins a load and getCached returns what it
     * holds, possibly null.
     */
    public final ProductImageSource priceService;

    /** Pre-prepared Retrofit request creation entry point */
    public final MainApi requestFactory;

    /**
     * Supplies the unavailabilities request used by getAvailableProductIds.
     */
    public final UserInformationCache apiService;

    /** Queue for holding enqueued product data requests */
    public final CallManager requestQueue = new CallManager();

    /** Common error handler for product data retrieval operations */
    public final FetchErrorHandler errorHandler = new FetchErrorHandler();

    /** Default cache duration for product availability data */
    public static final long CACHE_DURATION_MS = TimeUnit.MINUTES.toMillis(15);

    /**
     * Container for latest restaurant-specific pricing information and application methods to update
     * model's with these prices.
     */
    public RestaurantPriceCache restaurantPrices = null;

    /**
     * Container for downloaded information about available products and their restaurant-specific
     * temporary out of stock statuses.
     */
    public final SparseArray<CacheEntry<Set<ProductId>>> availabilityCache = new SparseArray<>();

    /**
     * Container for downloaded element list for categories.
     */
    public final HashMap<String, CacheEntry<?>> categoryCache = new HashMap<>();

    /**
     * Container for downloaded data about a product.
     */
    public final HashMap<String, CacheEntry<?>> productCache = new HashMap<>();


    /**
     * Clear caches of downloaded content when session/service change indicates that local
     * information has become invalid or of doubtful origin.
     */
    public static class ProductCacheSubscriber extends WeakEventSubscriber<ProductRepository> {

        public ProductCacheSubscriber(final org.greenrobot.eventbus.EventBus eventBus,
                final ProductRepository object) {
            super(eventBus, object);
        }


        /**
         * A SessionSupplier event clears the product, category and price caches without reading
         * the event; when getTarget returns null the event is ignored.
         */
        @org.greenrobot.eventbus.Subscribe
        public void onEvent(final SessionContext.SessionSupplier ignored) {
            final ProductRepository target = this.getTarget();
            if (target != null) {
                target.clearCaches();
            }
        }


        /**
         * Marker2 events trigger the same reset.
         */
        @org.greenrobot.eventbus.Subscribe
        public void onEvent(final Marker2 ignored) {
            final ProductRepository target = this.getTarget();
            if (target != null) {
                target.clearCaches();
            }
        }

    }


    /**
     * Container class for a cached value with expiration period.
     */
    public static class CacheEntry<T> {

        /**
         * Restaurant the value was fetched for, or null for a generic fetch; fetchCached compares
         * it by reference.
         */
        public final Restaurant restaurant;

        public final T value;

        /**
         * Absolute wall-clock deadline in milliseconds, fixed when the entry is created.
         */
        public final long expiresAt;


        public CacheEntry(final Restaurant restaurant, final T value, final long durationToLiveMs) {
            this.restaurant = restaurant;
            this.value = value;

            // For example a duration of 900000 ms created at time 1000 expires at 901000; a
            // duration of 0 expires at the creation time.
            this.expiresAt = System.currentTimeMillis() + durationToLiveMs;
        }


        public boolean isFresh() {
            // Inclusive comparison: the entry is fresh up to and including expiresAt, so a
            // zero-duration entry is fresh only while the clock still reads its creation
            // millisecond.
            return this.expiresAt >= System.currentTimeMillis();
        }
    }


    /**
     * Get duration of remote object cache from given service response or fallback to default
     * duration constant.
     *
     * @param response downloaded service response
     * @param fallback the duration to apply if no useful information is in the response
     * @return expiry duration to apply, in msec
     */
    private static long getCacheExpiry(final Response<?> response, final long fallback) {
        return parseMaxAge(response, fallback);
    }


    /**
     * Reads max-age from the Cache-Control header of the raw OkHttp response. A header with
     * max-age=300 gives 300000 ms; max-age=0 or no max-age (reported as -1) gives the fallback
     * instead.
     */
    public static long parseMaxAge(final Response<?> response, final long fallback) {
        final int maxAge = response.raw().cacheControl().maxAgeSeconds();
        return maxAge > 0 ? TimeUnit.SECONDS.toMillis(maxAge) : fallback;
    }


    /**
     * Fallback lifetime for availability entries; product and category fetches pass 0 instead.
     */
    private static long getCacheDuration() {
        return CACHE_DURATION_MS;
    }


    /**
     * Builds the network callback for one cache key, which is a product id or a category id. On
     * success the raw body goes through the transformer, the result is stored under the key with
     * the server max-age as lifetime, the prices held for this restaurant are applied to both
     * model caches, and then the caller receives the stored value.
     */
    public final RetrofitCallback createFetcher(final Restaurant restaurant, final String productId,
            final Map<String, CacheEntry<?>> cache, final FetchCallback callback,
            final Transformer transformer,
            final fi.valrano.app.navigation.ErrorHandler errorHandler) {
        return new RetrofitCallback(errorHandler) {

            @Override
            public void onResult(final Object data) {
                final Object converted = transformer.apply(data);
                // Fallback 0 means a response without a positive max-age is stored but stale
                // almost at once, so the next request for the key goes to the network again.
                final long expiryMs = ProductRepository.getCacheExpiry(Nulls.checkNotNullWithMessage(this.getResponse(), "Response"),
                        0);
                final CacheEntry<Object> cacheEntry =
                        new CacheEntry<>(restaurant, converted, expiryMs);

                // Locks the map itself, matching the locking in fetchCached and clearCaches.
                synchronized (cache) {
                    cache.put(productId, cacheEntry);
                }

                final RestaurantPriceCache prices = getPrices(restaurant);
                // getPrices returns the held price set only when it belongs to this restaurant, so
                // another restaurant's prices are never applied here.
                if (restaurant != null && prices != null) {
                    logger.trace("Updating prices to all existing model caches");
                    // Use restaurant-specific prices if available
                    prices.refreshPrices(categoryCache, productCache);
                }

                // Use prices refreshed from cache if available.
                callback.onFetched(productId, cacheEntry.value);
            }
        };
    }


    /**
     * Fetches one product's model, loading the restaurant's prices first when they are not held.
     */
    public void getProductDetails(final String id, final Restaurant restaurant,
            final FetchCallback callback) {
        final Runnable task = productDetailsTask(id, restaurant, callback);
        runWithPrices(restaurant, task);
    }


    /**
     * Fetches the product list of a category; a null id requests all products of the country
     * instead.
     */
    public void getProducts(final String id, final Restaurant restaurant,
            final FetchCallback callback) {
        final Runnable task = productsTask(id, restaurant, callback);
        runWithPrices(restaurant, task);
    }


    /**
     * The restaurant must be non-null, as its id is read at once. A fresh entry for that id
     * answers synchronously; otherwise the unavailabilities request is queued and the callback
     * fires when it completes. Unlike the model caches, entries are keyed by restaurant id, not by
     * object identity.
     */
    public void getAvailableProductIds(final Restaurant restaurant,
            final AvailabilityCallback callback) {
        final int restaurantId = restaurant.getRestaurantId();
        final CacheEntry<Set<ProductId>> cached = this.availabilityCache.get(restaurantId);
        if (cached != null && cached.isFresh()) {
            callback.onAvailable(cached.value);
        } else {
            requestQueue.enqueue(apiService.getUserInfo().getUnavailabilities(restaurantId),
                    new RetrofitCallback() {

                        @Override
                        public void onResult(final Object data) {
                            this.handleProductIndex((ProductIndex) data);
                        }


                        // Keeps every product not flagged temporarily out of stock: an index with
                        // A in stock and B out of stock yields the set {A}.
                        public void handleProductIndex(final ProductIndex index) {
                            final HashSet<ProductId> available = new HashSet<>();
                            for (final Map.Entry<String, ProductState> entry : index.getProducts()
                                    .entrySet()) {
                                final ProductState state = entry.getValue();
                                if (!state.temporarilyOutOfStock) {
                                    available.add(new ProductId(entry.getKey()));
                                }
                            }

                            // Here the fallback is the 15-minute default, so a response without
                            // max-age stays cached for 900000 ms.
                            final long expire = ProductRepository.getCacheExpiry(Nulls.checkNotNullWithMessage(this.getResponse(), "Response"),
                                    ProductRepository.getCacheDuration());
                            // The stored and returned set is unmodifiable because the same
                            // instance is handed to every later caller that hits the cache.
                            final Set<ProductId> list = Collections.unmodifiableSet(available);
                            availabilityCache
                                    .put(restaurantId, new CacheEntry<>(restaurant, list, expire));

                            callback.onAvailable(list);
                        }
                    });
        }
    }


    /**
     * Log label such as "12: Center" for restaurant id 12; Locale.ENGLISH keeps the digits ASCII,
     * and null yields "<generic>".
     */
    public final String describeRestaurant(final Restaurant restaurant) {
        return restaurant != null ? String.format(Locale.ENGLISH, "%d: %s",
                restaurant.getRestaurantId(), restaurant.getName()) : "<generic>";
    }


    /**
     * Remove all cached data. Intended to be used when session authorization changes or other
     * global event which makes local data uncertain or invalid and making a new fetch desired.
     */
    public final void clearCaches() {
        this.logger.debug("Resetting all product caches.");
        // Dropping the price set makes the next runWithPrices for any restaurant load prices
        // again. The availability cache is not touched here and expires by time alone.
        this.restaurantPrices = null;
        synchronized (this.categoryCache) {
            this.categoryCache.clear();
        }
        synchronized (this.productCache) {
            this.productCache.clear();
        }
    }


    /**
     * Wraps the category fetch so runWithPrices can run it at once or defer it until a price load
     * has finished.
     */
    public final Runnable productsTask(final String id, final Restaurant restaurant,
            final FetchCallback callback) {
        return () -> fetchProductsForCategory(id, restaurant, callback);
    }


    /**
     * Same deferral for a single product; fetchProductDetails takes the restaurant first and the
     * id second.
     */
    public final Runnable productDetailsTask(final String id, final Restaurant restaurant,
            final FetchCallback callback) {
        return () -> fetchProductDetails(restaurant, id, callback);
    }


    /**
     * Attaches and counts the fetch on the tracker before queuing, keying the count by this
     * repository.
     */
    public final void enqueueFetch(final String productId, final RetrofitCallback fetcher) {
        if (this.priceProvider != null) {
            fetcher.attach(this.priceProvider, this);
            this.priceProvider.increase(this);
        }
        this.requestQueue.enqueue(this.requestFactory.getProduct(productId), fetcher);
    }


    public final void enqueueCategoryFetch(final String categoryId, final String countryCode,
            final RetrofitCallback fetcher) {
        if (this.priceProvider != null) {
            fetcher.attach(this.priceProvider, this);
            this.priceProvider.increase(this);
        }
        // A null category id requests the country's full product list; otherwise only that
        // category's products are requested.
        if (categoryId == null) {
            this.requestQueue.enqueue(this.requestFactory.getProducts(countryCode), fetcher);
        } else {
            this.requestQueue
                    .enqueue(this.requestFactory.getProductsByProductId(countryCode, categoryId),
                            fetcher);
        }
    }


    /**
     * Returns the restaurant's country code, or the region setting's when no restaurant is given;
     * category requests use it as their country.
     */
    public final String cacheKey(final Restaurant restaurant) {
        return restaurant != null ? restaurant.getCountryCode() : this.settings.getCountryCode();
    }


    public final void fetchProductsForCategory(final String id, final Restaurant restaurant,
            final FetchCallback callback) {
        this.logger.debug("Creating fetcher for products in category {} in restaurant {}", id,
                this.describeRestaurant(restaurant));
        final RetrofitCallback fetcher =
                this.fetchCached(restaurant, id, this.categoryCache, callback,
                        new ListTransformer(new DelegatingTransformer(new OptionTransformer())));
        // A null fetcher means the cache already answered the callback, so no request is queued.
        if (fetcher == null) {
            return;
        }
        this.enqueueCategoryFetch(id, this.cacheKey(restaurant), fetcher);
    }


    public final void fetchProductDetails(final Restaurant restaurant, final String id,
            final FetchCallback callback) {
        this.logger.debug("Creating fetcher for product details in restaurant {}",
                this.describeRestaurant(restaurant));
        final RetrofitCallback fetcher = this.fetchCached(restaurant, id, this.productCache, callback,
                new DelegatingTransformer(new ModelTransformer()));
        if (fetcher == null) {
            return;
        }
        this.enqueueFetch(id, fetcher);
    }


    /**
     * Returns null after replying synchronously from the cache, or a new fetcher for the caller to
     * enqueue. A hit needs the very same Restaurant object (or null on both sides) and a fresh
     * entry: an entry fetched for one Restaurant instance misses when another instance of the same
     * restaurant asks, and the new result then replaces it, since keys do not include the
     * restaurant.
     */
    public final RetrofitCallback fetchCached(final Restaurant restaurant, final String key,
            final Map<String, CacheEntry<?>> cache, final FetchCallback callback,
            final Transformer transformer) {
        final CacheEntry<?> cacheEntry;
        synchronized (cache) {
            cacheEntry = cache.get(key);
        }
        if (cacheEntry != null && cacheEntry.restaurant == restaurant && cacheEntry.isFresh()) {
            this.logger.trace("Replying cached data for {} from {}", key,
                    this.describeRestaurant(restaurant));
            callback.onFetched(key, cacheEntry.value);
            return null;
        }

        return this.createFetcher(restaurant, key, cache, callback, transformer, this.errorHandler);
    }


    public final void refreshPricesThen(final Restaurant restaurant, final Runnable task,
            final boolean success) {
        this.runAfterPriceUpdate(restaurant, task, success);
    }


    /**
     * The task runs whether or not the price load succeeded; on failure the fetch proceeds with
     * the prices already held.
     */
    public final void runAfterPriceUpdate(final Restaurant restaurant, final Runnable task,
            final boolean success) {
        if (success) {
            this.updatePrices(restaurant);
        }
        task.run();
    }


    /**
     * Only one restaurant's prices are held at a time: a successful read replaces the previous
     * set, while a null read keeps it and logs an error.
     */
    public final void updatePrices(final Restaurant restaurant) {
        final ProductPrices prices = this.priceService.getCached(restaurant.getRestaurantId());
        this.logger.trace("Updating model with prices specific to {}",
                this.describeRestaurant(restaurant));
        if (prices != null) {
            this.restaurantPrices = new RestaurantPriceCache(restaurant, prices);
        } else {
            this.logger.error("Failed to fetch prices for restaurant {}", restaurant);
        }
    }


    /**
     * The task is run from the price-load completion callback rather than before this method
     * returns.
     */
    public final void ensurePricesLoaded(final Restaurant restaurant, final Runnable task) {
        this.priceService.startLoad(restaurant.getRestaurantId(),
                success -> refreshPricesThen(restaurant, task, success));
    }


    /**
     * Runs at once for a null restaurant or when prices for this restaurant are already held;
     * otherwise the fetch waits for a price load so the fetched models can be priced.
     */
    public final void runWithPrices(final Restaurant restaurant, final Runnable task) {
        if (restaurant == null || !this.needsPrices(restaurant)) {
            task.run();
        } else {
            this.ensurePricesLoaded(restaurant, task);
        }
    }


    public final RestaurantPriceCache getPrices(final Restaurant restaurant) {
        if (restaurant == null) {
            return null;
        }

        // Reads the field once so a concurrent clearCaches setting it to null cannot slip between
        // the check and the return.
        final RestaurantPriceCache prices = this.restaurantPrices;
        return prices != null && prices.isCachedFor(restaurant) ? prices : null;
    }


    public final boolean needsPrices(final Restaurant restaurant) {
        return this.getPrices(restaurant) == null;
    }


    /**
     * Registers the cache-clearing subscriber on the bus during construction, so eventBus must be
     * non-null.
     */
    public ProductRepository(final MainApi requestFactory,
            final UserInformationCache apiService, final BusyTracker priceProvider,
            final ProductImageSource priceService, final RegionProvider settings,
            final org.greenrobot.eventbus.EventBus eventBus) {
        this.requestFactory = requestFactory;
        this.apiService = apiService;
        this.priceProvider = priceProvider;
        this.priceService = priceService;
        this.settings = settings;

        eventBus.register(new ProductCacheSubscriber(eventBus, this));
    }


    /**
     * id is the key that was requested; onFetched may run before getProducts or getProductDetails
     * returns, on a cache hit without a price load, or later from the network callback.
     */
    public interface FetchCallback {

        void onFetched(String id, Object model);

    }


    public interface AvailabilityCallback {

        void onAvailable(Set<ProductId> ids);
    }


    /**
     * Only logs the failure message; the response code is ignored.
     */
    public class FetchErrorHandler implements fi.valrano.app.navigation.ErrorHandler {

        @Override
        public void onError(final NetworkException error, final int responseCode) {
            logger.error("Network error on product fetch: {}", error.getMessage());
        }
    }
}
