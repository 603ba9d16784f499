/*
 * Assigns the presenter's analytics sink, which the constructor leaves null; showRestaurant and
 * setFavourite call it.
 */
package fi.valrano.app.restaurantlist2;

import fi.valrano.app.analytics.AnalyticsEventSink;

public abstract class RestaurantDetailsInjector {

    public static void setNavigator(RestaurantDetailsPresenter presenter, AnalyticsEventSink navigator) {
        presenter.analytics = navigator;
    }

}
