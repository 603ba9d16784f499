/*
 * Wraps one Restaurant reference, set once at construction and only read afterwards through
 * getRestaurant.
 */
package fi.valrano.app.restaurant;

import fi.valrano.app.catalog.Restaurant;

public final class RestaurantHolder {

    public final Restaurant restaurant;


    public RestaurantHolder(final Restaurant restaurant) {
        this.restaurant = restaurant;
    }


    public final Restaurant getRestaurant() {
        return this.restaurant;
    }

}
