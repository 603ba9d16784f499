/*
 * Dagger factory for ProductConfigViewModel.
 */
package fi.valrano.app.items;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.productselection.SalesSessionFactory;

public abstract class ProductConfigFactory implements Factory<ProductConfigViewModel> {

    /**
     * Builds a new view model from the four dependencies on each call; nothing is cached or
     * reused.
     */
    public static ProductConfigViewModel create(ScreenProvider screenProvider, MainApi client,
                                                SalesSessionFactory salesSessionFactory, RegionProvider regionProvider) {
        return new ProductConfigViewModel(screenProvider, client, salesSessionFactory, regionProvider);
    }

}
