/*
 * Callbacks for a favourite order list: select or toggle an item by id, and fill a context menu
 * for an item's view model.
 */
package fi.valrano.app.screens;

import android.view.ContextMenu;

import fi.valrano.app.ui.viewmodel.FavouriteOrderListItemViewModel;

public interface FavouriteOrderListener {

    void onItemSelected(String itemId);
    void onItemToggled(String itemId, boolean activated);
    void onContextMenuRequested(ContextMenu contextMenu, FavouriteOrderListItemViewModel item);
}
