/*
 * Builds a RestaurantDetailsPresenter from its four constructor dependencies; the presenter's
 * analytics field is left unset here and must be assigned through RestaurantDetailsInjector before
 * events are logged.
 */
package fi.valrano.app.restaurantlist2;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.MapsNavigator;
import fi.valrano.app.location.LocationHolder;
import fi.valrano.app.restaurant.RestaurantRepository;

public abstract class RestaurantDetailsFactory implements Factory<RestaurantDetailsPresenter> {

    public static RestaurantDetailsPresenter create(RestaurantRepository repository, ScreenProvider screenContext, LocationHolder locationHolder, MapsNavigator mapIntents) {
        return new RestaurantDetailsPresenter(repository, screenContext, locationHolder, mapIntents);
    }
}
