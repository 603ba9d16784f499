/*
 * Holds the Android Context, a ScreenProvider and a LocationHolderProvider given at construction,
 * and builds app-wide objects from them and from arguments its callers pass in. The factory
 * classes in this package call its methods, put the result through Dagger's non-null check and
 * hand it out. ContextFactory returns the stored context, and TimeSourceFactory asks the stored
 * LocationHolderProvider for its holder. Each create method ends in a constructor call, so it
 * returns a new instance per call and any sharing has to come from the caller.
 */
package fi.valrano.app.di2;

import android.content.Context;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.config.AppConfig;
import fi.valrano.app.busy2.EventLogger;
import fi.valrano.app.busy2.ProductLookup;
import fi.valrano.app.busy2.ReceiptLinkOpener;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.feature.gift_cards.model.GiftCardFactory;
import fi.valrano.app.geocode.AddressResolver;
import fi.valrano.app.geocode.ReverseGeocoder;
import fi.valrano.app.giftcards.GiftCardLayoutOptionFactory;
import fi.valrano.app.mockpay.GooglePayGateway;
import fi.valrano.app.mockpay.GooglePayService;
import fi.valrano.app.mockpay.MockPayProvider;
import fi.valrano.app.location.LocationHolder;
import fi.valrano.app.location.LocationHolderProvider;
import fi.valrano.app.image.OrderChecker;
import fi.valrano.app.image.TextsLoader;
import fi.valrano.app.restaurant.LevelNameFormatter;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.util2.FeatureSupport;

/**
 * This is the App module. Containing providers for
 * dependencies that are used in this app.
 */


public class AppModule {


    /**
     * Returns whatever the public, non-final store field holds now, which may differ from the
     * constructor argument if the field was reassigned.
     */
    public ScreenProvider getSettings() {
            return store;
        }

    /**
     * Stores all three arguments as given, with no null check. A null context or session shows up
     * later, as a NullPointerException in ContextFactory or in getTimeSource.
     */
    public AppModule(Context context, ScreenProvider store, LocationHolderProvider session) {
        this.context = context;
        this.store = store;
        this.session = session;
    }


    /**
     * Final and set only by the constructor. getContext returns it, and ContextFactory exposes it
     * as the Context binding.
     */
    public final Context context;

    public Context getContext() {
        return context;
    }

    /**
     * Returns the model itself, unwrapped, so the same GiftCardFactory instance also serves as the
     * layout option factory.
     */
    public GiftCardLayoutOptionFactory adaptGiftCard(GiftCardFactory model) {
        return model;
    }

    /**
     * Uses the caller's context, not the stored field; CardRepositoryFactory passes the one from
     * its own provider. The RestaurantRepository goes into the coupons position of
     * ReceiptLinkOpener.
     */
    public EventLogger createCardRepository(Context context, ProductLookup lookup, RestaurantRepository coupons) {
        return new ReceiptLinkOpener(context, lookup, coupons);
    }

    public ScreenProvider store;

    public GooglePayGateway createCatalogService(Context context, AppConfig configResolver, RestaurantRepository catalog) {
        // The check runs on every call. If FeatureSupport.isSupported(context) is true, a
        // MockPayProvider built from the context alone is returned; otherwise a GooglePayService
        // that also takes the config and the RestaurantRepository.
        if (FeatureSupport.isSupported(context)) {
            return new MockPayProvider(context);
        } else {
            return new GooglePayService(context, configResolver, catalog);
        }
    }

    /**
     * Public and non-final; getTimeSource reads it again on each call.
     */
    public LocationHolderProvider session;


    public TextsLoader createOrderItems(MainApi api, RegionProvider session) {
        return new TextsLoader(api, session);
    }

    public LevelNameFormatter createPriceFormatter(Context context) {
        return new LevelNameFormatter(context);
    }

    public OrderChecker createBasketView(SessionContext client) {
        return new OrderChecker(client);
    }

    /**
     * Delegates on each call, so reassigning the session field changes what later calls return. A
     * null field throws NullPointerException here.
     */
    public LocationHolder getTimeSource() {
        return session.getLocationHolder();
    }

    public AddressResolver createLocationProvider(Context context) {
        return new ReverseGeocoder(context);
    }
}
