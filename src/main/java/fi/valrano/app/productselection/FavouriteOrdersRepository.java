/*
 * Read access to favourite orders, either the favourite order category as a whole or one order
 * looked up by its string id.
 */
package fi.valrano.app.productselection;

import fi.valrano.app.domain.model.order.FavouriteOrder;
import fi.valrano.app.purchase.products.FavouriteOrderCategory;

public interface FavouriteOrdersRepository {

  FavouriteOrderCategory getOrderProducts();

  FavouriteOrder findFavouriteOrder(String id);
}
