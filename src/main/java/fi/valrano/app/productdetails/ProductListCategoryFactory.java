/*
 * Static factory that builds a ProductListCategory from its five dependencies. The result still
 * lacks preferences, which ProductListInjector.bindPreferences supplies and
 * showRestaurantQueryDialog needs.
 */
package fi.valrano.app.productdetails;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.restaurant.DefaultRestaurantManager;
import fi.valrano.app.restaurant.ProductRepository;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.session2.SessionContext;

public abstract class ProductListCategoryFactory implements Factory
{
    public static ProductListCategory create(ProductRepository repository, ScreenProvider screenProvider,
                                             RestaurantRepository categoryRepository, DefaultRestaurantManager restaurantSource,
                                             SessionContext sessionContext)
    {
        return new ProductListCategory(repository, screenProvider, categoryRepository, restaurantSource, sessionContext);
    }

}
