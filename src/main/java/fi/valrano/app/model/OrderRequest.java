/*
 * Carries an order submission made of a handle, a country code and the rows to order.
 */
package fi.valrano.app.model;

import com.google.gson.Gson;
import fi.valrano.app.delivery.OrderRow;

import java.util.List;

public class OrderRequest {
    public String handle ;
    public String countryCode ;
    /**
     * These rows are fi.valrano.app.delivery.OrderRow, not OrderDetailsDTO.OrderRow.
     */
    public List<OrderRow> orderRows ;

    @Override
    public String toString() {
        // Prints the simple class name followed by the Gson JSON, for example OrderRequest: {...}.
        return getClass().getSimpleName() + ": " + new Gson().toJson(this);
    }
}
