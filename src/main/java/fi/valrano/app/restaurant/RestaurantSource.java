/*
 * A restaurant item list, together with whether its items should be kept sorted.
 */
package fi.valrano.app.restaurant;

import java.util.List;

public interface RestaurantSource
{
    List getItems();

    boolean isSorted();
}
