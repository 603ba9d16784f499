/*
 * Caches price results per product id in a FetchCache that holds three entries, and serves two
 * kinds of request. startLoad registers a LoadingStateListener, and the entry for that id fetches
 * prices for the one product using the current session id; when the result arrives, setValue tells
 * each listener whether a value came back. fetch is a separate batch path: it asks for prices by
 * country, keeps only the requested ids and reports through an ImageResultCallback without storing
 * anything in the cache. getCached converts whatever the single-product path has stored.
 */
package fi.valrano.app.image;

import fi.valrano.app.availability3.ProductPrices;
import fi.valrano.app.busy.CallManager;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.navigation.ErrorHandler;
import fi.valrano.app.navigation.MiscApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.session2.SessionContext;

import java.util.List;

public class ProductImageCache extends FetchCache<fi.valrano.app.menu2.ProductPrices, Object> implements ProductImageSource {

    public final UserInformationCache api;

    public final SessionContext store;

    public ProductImageCache(UserInformationCache api, SessionContext store) {
        // Holds at most three product entries; the least recently used one is evicted when a
        // fourth is created.
        super(3);
        this.api = api;
        this.store = store;
    }

    @Override
    public void startLoad(int productId, LoadingStateListener listener) {
        // Listeners are stored as Object in the base cache; ProductImageEntry.deliver casts them
        // back to LoadingStateListener.
        super.put(productId, listener);
    }

    @Override
    public void fetch(final String communicationHash, final List<Integer> productIds, final ImageResultCallback callback) {
        ErrorHandler errorHandler = callback.errorHandler();
        // Uses the caller's error handler; on afterError the caller still gets onEmpty, so every
        // request ends in onResult or onEmpty.
        RetrofitCallback<fi.valrano.app.menu2.ProductPrices> prices = new RetrofitCallback<fi.valrano.app.menu2.ProductPrices>(errorHandler) {

            @Override
            public void onResult(fi.valrano.app.menu2.ProductPrices result) {
                filterAndDeliver(result);
            }

            public void filterAndDeliver(fi.valrano.app.menu2.ProductPrices prices) {
                // The response is first cut down to the requested productIds and then converted; a
                // null conversion is reported as onEmpty.
                fi.valrano.app.menu2.ProductPrices filtered = fi.valrano.app.menu2.ProductPrices.filterPrices(prices, productIds);
                ProductPrices result = new fi.valrano.app.image.ProductPrices(filtered).toPrices();
                if (result != null) {
                    callback.onResult(result);
                } else {
                    callback.onEmpty();
                }
            }

            @Override
            public void afterError(NetworkException e) {
                callback.onEmpty();
            }

        };

        // Runs on the cache's shared CallManager.
        getExecutor().enqueue(api.getUserInfo().getProductPricesByCountry(communicationHash), prices);
    }

    @Override
    public ProductPrices getCached(int productId) {
        // May create an empty entry for an unseen id, which stays null until a startLoad fetch
        // completes.
        fi.valrano.app.menu2.ProductPrices value = super.getValue(productId);
        return value != null ? new fi.valrano.app.image.ProductPrices(value, productId).toPrices() : null;
    }

    @Override
    public FetchEntry<fi.valrano.app.menu2.ProductPrices, Object> createEntry(CallManager executor, int key) {
        // Each entry gets the cache's shared executor plus the api and session store it needs for
        // its own request.
        return new ProductImageCache.ProductImageEntry(executor, getApi(), store, key);
    }

    public final UserInformationCache getApi() {
        return api;
    }

    public static class ProductImageEntry extends FetchEntry<fi.valrano.app.menu2.ProductPrices, Object> {

        public final UserInformationCache api;

        public final SessionContext store;

        public ProductImageEntry(CallManager executor, UserInformationCache api, SessionContext store, int key) {
            super(executor, key);
            this.api = api;
            this.store = store;
        }

        @Override
        public void fetch() {
            // The error handler passed in is null; failures reach afterError, which stores null,
            // so listeners are told false and then cleared.
            RetrofitCallback callback = new RetrofitCallback<fi.valrano.app.menu2.ProductPrices>(null) {
                @Override
                public void afterError(NetworkException e) {
                    ProductImageEntry.this.setValue(null);
                }

                @Override
                public void onResult(fi.valrano.app.menu2.ProductPrices result){
                    handleResult(result);
                }

                public void handleResult(fi.valrano.app.menu2.ProductPrices result){
                    ProductImageEntry.this.setValue(result);
                }
            };
            MiscApi infoDeprecated = api.getUserInfo();
            // The session id is read each time a fetch starts, not when the entry was created.
            String communicationHash = store.getSession().getId();

            // The entry's key is the product id used in the request.
            getExecutor().enqueue(infoDeprecated.getProductPrices(getKey(), communicationHash), callback);
        }

        @Override
        public void deliver(Object listener, boolean cached) {
            // The cast assumes each listener was registered through startLoad as a
            // LoadingStateListener; any other type would throw ClassCastException.
            notifyState(((LoadingStateListener) listener), cached);
        }

        public void notifyState(LoadingStateListener listener, boolean cached) {
            listener.onLoadingChanged(cached);
        }
    }
}
