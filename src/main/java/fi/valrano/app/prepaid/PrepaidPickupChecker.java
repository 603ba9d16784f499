/*
 * Combines the order's prepaid flag and type with one restaurant feature to answer a yes-or-no
 * question.
 */
package fi.valrano.app.prepaid;

import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.pickupcheckout.OrderType;
import fi.valrano.app.restaurant.RestaurantFeature;

/**
 * Tells whether an order can be picked up from the restaurant's prepaid pickup window.
 */
public class PrepaidPickupChecker {

    public final Restaurant restaurant;

    public PrepaidPickupChecker(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    /**
     * Only a prepaid takeaway order, at a restaurant that has the prepaid pickup window.
     */
    public boolean isAvailableFor(boolean prepaid, OrderType type) {
        // Checked left to right: the feature is looked up only for a prepaid takeaway order, and a
        // null type gives false.
        return prepaid && type == OrderType.TAKEAWAY && RestaurantFeature.PREPAID_PICKUP_WINDOW.supportedBy(restaurant);
    }
}
