/*
 * Request body that names a favourite order and carries its order rows; toString prints both
 * fields.
 */
package fi.valrano.app.delivery;

import java.util.List;

public class CreateFavouriteOrderRequest {

    public String name;
    public List<OrderRow> orderRows;

    @Override
    public String toString() {
        return "CreateFavouriteOrderRequestDTO{"
                + "name='" + name + '\''
                + ", orderRows=" + orderRows
                + '}';
    }
}
