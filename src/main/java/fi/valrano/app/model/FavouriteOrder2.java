/*
 * Data holder for a saved or previous order: id, name, creation time, order details and a type
 * saying which of the two it is.
 */
package fi.valrano.app.model;

import fi.valrano.app.domain.dto.DateTimeDTO;

public class FavouriteOrder2 {
    public long id;
    public String name;
    public DateTimeDTO creationTime;
    public OrderDetails details;
    public FavouriteOrderType type;

    public enum FavouriteOrderType {
        /** Favourite order saved by user */
        CREATED_BY_USER,
        /** Previous order of this user */
        PREVIOUS_ORDER
    }

    @Override
    public String toString() {
        // The debug string includes every field except type, and wraps id and name in single
        // quotes.
        return "GetFavouriteOrdersResponseDTO{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", creationTime=" + creationTime +
                ", details=" + details +
                '}';
    }
}
