/*
 * Loads the flat product menu and keeps the last result, merging overlapping loads into a single
 * network call. Each loadCategories call registers its callback; only a call made while idle sends
 * the request, and calls made during loading just wait. When the response or error arrives,
 * publishCatalog stores the menu (null on error), clears the loading flag and notifies every
 * waiting callback once with whether a menu is present.
 */
package fi.valrano.app.image;

import fi.valrano.app.busy.CallManager;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.menu2.Menu2;
import fi.valrano.app.navigation.MiscApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.network.UserInformationCache;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProductCatalogImpl implements ProductCatalog {
    private static final Logger logger = LoggerFactory.getLogger(ProductCatalogImpl.class.getSimpleName());

    /**
     * Waiting callbacks, kept free of duplicates by equals; guarded by this.
     */
    private final List<CatalogCallback> callbacks;
    private final UserInformationCache apiClient;

    /**
     * True from the request being sent until publishCatalog runs; guarded by this.
     */
    private boolean loading = false;
    private CallManager requestExecutor = new CallManager();

    /**
     * Null before any load and after a failed one.
     */
    private Menu2 catalog = null;

    public ProductCatalogImpl(UserInformationCache apiClient) {
        this.apiClient = apiClient;
        this.callbacks = new ArrayList<CatalogCallback>();
    }

    @Override
    public Menu2 getCatalog() {
        return catalog;
    }

    /**
     * The second argument is sent as the category id. For example two calls in a row send one
     * request, and both callbacks receive the same result.
     */
    @Override
    public void loadCategories(final String languageCode, final Integer categoryId, final CatalogCallback callback) {

        // Registering and testing the flag under one lock means a callback added during loading is
        // always included in the coming publish.
        synchronized (this) {
            addCallback(callback);
            if(loading) {
                logger.debug("Products fetching is ongoing.");
                return;
            } else {
                loading = true;
            }
        }

        logger.debug("Loading product categories for country {}", languageCode);

        MiscApi api = apiClient.getUserInfo();

        RetrofitCallback listener = new RetrofitCallback<Menu2>(null) {
            @Override
            public void afterError(NetworkException response) {
                super.afterError(response);
                logger.debug("Fetching flat products failed. {}", response);
                // A failure clears any previously loaded catalog and reports false to every
                // waiter.
                publishCatalog(null);
            }

            @Override
            public void onResult(Menu2 menu) {
                publishCatalog(menu);
            }
        };

        requestExecutor.enqueue(api.getFlatProducts(languageCode, categoryId), listener);
    }

    /**
     * Adding the same callback twice keeps one entry, so it is notified once.
     */
    private synchronized void addCallback(CatalogCallback callback) {
        if(!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    private synchronized void publishCatalog(Menu2 catalog) {
        this.catalog = catalog;
        loading = false;
        // Callbacks run while the lock is held, and the list is cleared before they run so the next
        // load starts empty.
        List<CatalogCallback> pending = new ArrayList<CatalogCallback>(callbacks);
        callbacks.clear();
        for(CatalogCallback callback : pending) {
            // Success is judged by whether a catalog was stored, not by the response status.
            callback.onResult(this.catalog != null);
        }
    }
}
