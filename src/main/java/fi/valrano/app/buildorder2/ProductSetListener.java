/*
 * Product selection listener that also receives a selected favourite order product.
 */
package fi.valrano.app.buildorder2;

import fi.valrano.app.purchase.products.FavouriteOrderProductViewModel;

public interface ProductSetListener extends ProductSelectionListener {

    void onProductSetSelected(FavouriteOrderProductViewModel favourite);
}
