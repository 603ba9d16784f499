/*
 * Supplies the buildorder2 ScreenProvider by passing a SessionContext, BusyTracker,
 * CreateOrderUseCase, RestaurantSalesChecker and SpicesLoader to
 * PurchaseModule.createSpiceSelector. The five providers are held as fields. get() resolves each
 * one again and forwards the values to the static provideBasket, which callers that already hold
 * the instances can also use directly. No result is kept, so every get() reaches the module again.
 */
package fi.valrano.app.di2;

import fi.valrano.app.modules.PurchaseModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.additionalsales.RestaurantSalesChecker;
import fi.valrano.app.buildorder2.ScreenProvider;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.purchase.spices.SpicesLoader;
import fi.valrano.app.session2.SessionContext;
import javax.inject.Provider;

public final class BasketFactory implements Factory<ScreenProvider> {
    public final PurchaseModule module;

    public final Provider<SessionContext> viewProvider;

    public final Provider<BusyTracker> filterProvider;

    public final Provider<CreateOrderUseCase> themeProvider;

    public final Provider<RestaurantSalesChecker> spiceProvider;

    public final Provider<SpicesLoader> spicesProvider;

    public BasketFactory(PurchaseModule module, Provider<SessionContext> viewProvider,
            Provider<BusyTracker> filterProvider, Provider<CreateOrderUseCase> themeProvider,
            Provider<RestaurantSalesChecker> spiceProvider, Provider<SpicesLoader> spicesProvider) {
        this.module = module;
        this.viewProvider = viewProvider;
        this.filterProvider = filterProvider;
        this.themeProvider = themeProvider;
        this.spiceProvider = spiceProvider;
        this.spicesProvider = spicesProvider;
    }

    /**
     * Only stores the providers; none of them is resolved until get() runs.
     */
    public static BasketFactory create(PurchaseModule module, Provider<SessionContext> viewProvider,
            Provider<BusyTracker> filterProvider, Provider<CreateOrderUseCase> themeProvider,
            Provider<RestaurantSalesChecker> spiceProvider, Provider<SpicesLoader> spicesProvider) {
        return new BasketFactory(module, viewProvider, filterProvider, themeProvider, spiceProvider, spicesProvider);
    }

    public static ScreenProvider provideBasket(PurchaseModule module, SessionContext view,
            BusyTracker filter, CreateOrderUseCase theme, RestaurantSalesChecker spice,
            SpicesLoader spices) {
        // If createSpiceSelector returns null, checkNotNullFromProvides throws a
        // NullPointerException, so a null never reaches the injection site.
        return Preconditions.checkNotNullFromProvides(module.createSpiceSelector(view, filter, theme, spice, spices));
    }

    @Override
    public ScreenProvider get() {
        // Providers are resolved left to right in parameter order. If one throws, the later ones
        // and the module are not called.
        return provideBasket(module, viewProvider.get(), filterProvider.get(), themeProvider.get(), spiceProvider.get(), spicesProvider.get());
    }
}
