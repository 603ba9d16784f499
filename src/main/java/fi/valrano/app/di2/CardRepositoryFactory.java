/*
 * Supplies an EventLogger by passing a Context, ProductLookup and RestaurantRepository to
 * AppModule.createCardRepository, which constructs a new ReceiptLinkOpener on each call. get()
 * resolves the three providers every time and routes them through the static
 * provideCardRepository, so nothing is cached here.
 */
package fi.valrano.app.di2;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.busy2.EventLogger;
import fi.valrano.app.busy2.ProductLookup;
import fi.valrano.app.restaurant.RestaurantRepository;
import javax.inject.Provider;

public final class CardRepositoryFactory implements Factory<EventLogger> {
    public final AppModule appModule;

    public final Provider<Context> contextProvider;

    public final Provider<ProductLookup> userProvider;

    public final Provider<RestaurantRepository> priceProvider;

    public CardRepositoryFactory(AppModule appModule, Provider<Context> contextProvider,
            Provider<ProductLookup> userProvider, Provider<RestaurantRepository> priceProvider) {
        this.appModule = appModule;
        this.contextProvider = contextProvider;
        this.userProvider = userProvider;
        this.priceProvider = priceProvider;
    }

    public static CardRepositoryFactory create(AppModule appModule,
            Provider<Context> contextProvider, Provider<ProductLookup> userProvider,
            Provider<RestaurantRepository> priceProvider) {
        return new CardRepositoryFactory(appModule, contextProvider, userProvider, priceProvider);
    }

    public static EventLogger provideCardRepository(AppModule appModule, Context context,
            ProductLookup lookup, RestaurantRepository mall) {
        // createCardRepository ends in a constructor call, so the null check passes its result
        // through. The mall argument lands in the module's coupons parameter.
        return Preconditions.checkNotNullFromProvides(appModule.createCardRepository(context, lookup, mall));
    }

    @Override
    public EventLogger get() {
        // Each call yields a distinct ReceiptLinkOpener, because the module constructs one per
        // call.
        return provideCardRepository(appModule, contextProvider.get(), userProvider.get(), priceProvider.get());
    }
}
