/*
 * Immutable holder for one primitive restaurant id, set once in the constructor.
 */
package fi.valrano.app.restaurantlist2;

public class RestaurantIdHolder {
    public final int restaurantId;

    public RestaurantIdHolder(int restaurantId) {
        this.restaurantId = restaurantId;
    }

    public int getRestaurantId() {
        return restaurantId;
    }
}
