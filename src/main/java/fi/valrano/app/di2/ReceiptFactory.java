/*
 * Supplies RestaurantSalesChecker by passing a SalesSessionFactory to
 * PurchaseModule.createSalesChecker. get() resolves the session factory on every call and keeps
 * nothing. BasketFactory takes this same type as one of its five inputs.
 */
package fi.valrano.app.di2;

import fi.valrano.app.modules.PurchaseModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.additionalsales.RestaurantSalesChecker;
import fi.valrano.app.productselection.SalesSessionFactory;
import javax.inject.Provider;

public final class ReceiptFactory implements Factory<RestaurantSalesChecker> {
    public final PurchaseModule module;

    public final Provider<SalesSessionFactory> lookupProvider;

    public ReceiptFactory(PurchaseModule module, Provider<SalesSessionFactory> lookupProvider) {
        this.module = module;
        this.lookupProvider = lookupProvider;
    }

    public static ReceiptFactory create(PurchaseModule module, Provider<SalesSessionFactory> lookupProvider) {
        return new ReceiptFactory(module, lookupProvider);
    }

    public static RestaurantSalesChecker provideReceipt(PurchaseModule module, SalesSessionFactory lookupProvider) {
        // The parameter named lookupProvider is the resolved SalesSessionFactory. A null from the
        // module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.createSalesChecker(lookupProvider));
    }

    @Override
    public RestaurantSalesChecker get() {
        return provideReceipt(module, lookupProvider.get());
    }
}
