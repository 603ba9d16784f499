/*
 * Callbacks a favourite row uses to report that a favourite order was added or removed.
 */
package fi.valrano.app.buildorder2;

import fi.valrano.app.purchase.products.FavouriteOrderViewModel;

/**
 * Callback interface for favourite operations
 */
public interface FavouriteListener {

    void onFavouriteAdded(FavouriteOrderViewModel favourite);

    void onFavouriteRemoved(FavouriteOrderViewModel favourite);
}
