/*
 * Hands out a ProductManager for a category id, keeping only the most recent one and reusing it
 * while both the category id and the current session id stay the same. Every delegate method takes
 * a category id, goes through getOrCreateConfiguration and forwards to one ProductManager call. A
 * different category or a changed session therefore builds a fresh manager that replaces the old
 * one. The stores and Context given to the constructor are passed to every manager it creates.
 */
package fi.valrano.app.purchase.products;

import android.content.Context;

import fi.valrano.app.availability.ProductAvailabilityCache;
import fi.valrano.app.availability.ProductCategoryItem;
import fi.valrano.app.catalog.CategoryConfiguration;
import fi.valrano.app.busy2.ConfigRepository;
import fi.valrano.app.image.FavouriteOrderPresenter;
import fi.valrano.app.image.ProductCatalog;
import fi.valrano.app.image.ProductImageSource;
import fi.valrano.app.image.ProductMenuSource;
import fi.valrano.app.coupons2.HourRange;
import fi.valrano.app.order.ProductNode;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.restaurant.CouponManager;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.util2.NullSafe;

import java.util.Map;

public class ProductConfigurationProvider {

    /**
     * These three fields form a single-entry cache and are only written together inside the
     * synchronized getOrCreateConfiguration.
     */
    public String cachedKey;
    public Integer cachedIndex;
    public ProductManager cachedConfiguration;

    public interface UpgradeCallback {
        void onUpgradeChanged(boolean upgrade);
    }

    public final ProductCatalog productStore;
    public final ProductImageSource specifierStore;
    public final ProductMenuSource upgradeStore;
    public final CouponManager cartStore;
    public final FavouriteOrderPresenter couponStore;
    public final SessionContext userStore;
    public final RestaurantRepository settingsStore;
    public final ConfigRepository catalogStore;
    public final Context context;

    public ProductConfigurationProvider(ProductCatalog productStore, ProductImageSource specifierStore,
                                        ProductMenuSource upgradeStore, CouponManager cartStore,
                                        FavouriteOrderPresenter couponStore, SessionContext userStore,
                                        RestaurantRepository settingsStore, ConfigRepository catalogStore, Context context) {
        this.productStore = productStore;
        this.specifierStore = specifierStore;
        this.upgradeStore = upgradeStore;
        this.cartStore = cartStore;
        this.couponStore = couponStore;
        this.userStore = userStore;
        this.settingsStore = settingsStore;
        this.catalogStore = catalogStore;
        this.context = context;
    }

    // Reuses the cached manager only for the same category and the same user key
    public final synchronized ProductManager getOrCreateConfiguration(int categoryId) {
        // The null check comes before the comparison because cachedIndex is unboxed there and is
        // null before the first call. Example: calls with categories 5, 5, 7, 5 create managers on
        // the first, third and fourth calls.
        if (cachedConfiguration != null &&
                cachedIndex != null &&
                cachedIndex == categoryId &&
                NullSafe.equalsNullSafe(cachedKey, getUserKey())) {
            return cachedConfiguration;
        }

        ProductManager configuration = new ProductManager(productStore, specifierStore, upgradeStore, cartStore,
            couponStore, userStore, settingsStore, catalogStore, context, categoryId);
        // The previous manager is overwritten with no other handling, so any caller still holding
        // it keeps the old instance.
        cachedIndex = categoryId;
        // The key is read again here instead of reusing the value from the check, so the stored
        // key is the session id at the time of storing.
        cachedKey = getUserKey();
        cachedConfiguration = configuration;
        return configuration;
    }

    public final String getUserKey() {
        // Read on every lookup, so a new session replaces the cached manager the next time any
        // delegate method is called.
        return userStore.getSession().getId();
    }

    // ---------------- ProductManager methods -----------------

    public ProductAvailabilityCache getProductInfo(int categoryId) {
        return getOrCreateConfiguration(categoryId).getAvailabilityData();
    }

    public void load(int categoryId, UpgradeCallback callback) {
        // Every load goes through the cached manager for the category and passes false as the
        // second argument.
        getOrCreateConfiguration(categoryId).load(callback, false);
    }

    public kotlin.Pair getPriceAt(int categoryId, int productId) {
        return getOrCreateConfiguration(categoryId).getProductEntry(productId);
    }

    public ProductCategoryItem getProductSpecifier(int categoryId, ProductId productId) {
        return getOrCreateConfiguration(categoryId).findProduct(productId);
    }

    public CouponCategory getConfigurationGroup(int categoryId) {
        return getOrCreateConfiguration(categoryId).getCouponSection();
    }

    public HourRange getDisplayInfo(int categoryId) {
        return getOrCreateConfiguration(categoryId).getCouponList();
    }

    public String getProductName(int categoryId) {
        return getOrCreateConfiguration(categoryId).getPriceListName();
    }

    public FavouriteOrderCategory getProductDetails(int categoryId) {
        return getOrCreateConfiguration(categoryId).getFavouriteSection();
    }

    public ProductNode getDiscountInfo(int categoryId) {
        return getOrCreateConfiguration(categoryId).getMealExtension();
    }

    public Map getAttributes(int categoryId) {
        return getOrCreateConfiguration(categoryId).getProductMap();
    }

    public CategoryConfiguration getCatalogState(int categoryId) {
        return getOrCreateConfiguration(categoryId).getDeviceConfig();
    }
}
