/*
 * Interface with three getters that return the restaurant, pickup and payment detail view models
 * of an order.
 */
package fi.valrano.app.order.details;

import fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel;
import fi.valrano.app.purchase.common.order.details.OrderPickupDetailsViewModel;
import fi.valrano.app.purchase.common.order.details.OrderRestaurantDetailsViewModel;

/**
 * Provides various order details.
 */
public interface OrderDetailsProvider {

    OrderRestaurantDetailsViewModel getRestaurantDetails();
    OrderPickupDetailsViewModel getPickupDetails();
    OrderPaymentDetailsViewModel getPaymentDetails();

}
