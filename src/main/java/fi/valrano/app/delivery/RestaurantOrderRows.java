/*
 * Order rows grouped under one restaurant id, with value equality, so two instances with the same
 * id and equal row lists compare equal.
 */
package fi.valrano.app.delivery;

import fi.valrano.app.util2.ApiHint;

import java.util.Collections;
import java.util.List;

public class RestaurantOrderRows {

    public final int restaurantId;
    public final List<OrderRow> orderRows;

    @ApiHint
    public RestaurantOrderRows() {
        this.restaurantId = 0;
        this.orderRows = Collections.emptyList();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        final RestaurantOrderRows that = (RestaurantOrderRows) o;
        if (restaurantId != that.restaurantId)
            return false;
        // Uses List.equals, so row order matters. OrderRow overrides neither equals nor hashCode,
        // so rows compare by identity.
        return orderRows.equals(that.orderRows);
    }

    @Override
    public int hashCode() {
        int result = restaurantId;
        // Combines the two fields with the usual 31 multiplier, consistent with equals; a null
        // orderRows throws NullPointerException here and in equals.
        result = 31 * result + orderRows.hashCode();
        return result;
    }

    /**
     * Keeps the passed list without copying it.
     */
    public RestaurantOrderRows(final int restaurantId, final List<OrderRow> orderRows) {
        this.restaurantId = restaurantId;
        this.orderRows = orderRows;
    }
}
