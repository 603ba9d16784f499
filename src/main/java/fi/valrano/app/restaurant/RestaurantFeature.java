/*
 * Enumerates restaurant features, each tied to a numeric service type id, and tests whether a
 * restaurant lists that id.
 */
package fi.valrano.app.restaurant;

import fi.valrano.app.catalog.Restaurant;

public enum RestaurantFeature {

    DRIVE_IN(1),

    PRE_ORDER_PAYMENT_CARDS_ALLOWED(24),

    PRE_ORDER_ALLOWED(25),

    COUPONS_ALLOWED(26),

    S_BONUS(27),

    RESTAURANT_HALL_AVAILABLE(30),

    TAKEAWAY(31),

    DELIVERY_TO_PARKING_LOT(32),

    PREPAID_PICKUP_WINDOW(41);

    public final int id;

    RestaurantFeature(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    public boolean supportedBy(Restaurant restaurant)
    {
        // A null restaurant supports nothing; otherwise the feature counts only when its id is in
        // the service type list, for example TAKEAWAY when 31 is present.
        return restaurant != null && restaurant.getServiceTypeList().contains(id);
    }

    public static RestaurantFeature[] all()
    {
        return new RestaurantFeature[] { DRIVE_IN, PRE_ORDER_PAYMENT_CARDS_ALLOWED, PRE_ORDER_ALLOWED,
            COUPONS_ALLOWED, S_BONUS, RESTAURANT_HALL_AVAILABLE, TAKEAWAY, DELIVERY_TO_PARKING_LOT,
            PREPAID_PICKUP_WINDOW, };
    }
}
