/*
 * Static factory that builds a ProductDetails by calling its constructor directly, which also
 * registers the restaurant selection callback on the given manager.
 */
package fi.valrano.app.productdetails;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.restaurant.DefaultRestaurantManager;
import fi.valrano.app.restaurant.ProductRepository;

public abstract class ProductDetailsFactory implements Factory
{
    public static ProductDetails create(ScreenProvider screenProvider, ProductRepository repository,
                                        DefaultRestaurantManager selectedRestaurant, RegionProvider countrySettings)
    {
        return new ProductDetails(screenProvider, repository, selectedRestaurant, countrySettings);
    }

}
