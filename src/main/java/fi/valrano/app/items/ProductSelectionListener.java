/*
 * Callback invoked with the view model of the product the user picked.
 */
package fi.valrano.app.items;

import fi.valrano.app.purchase.products.ProductSpecifierViewModel;

public interface ProductSelectionListener {
    void onProductSelected(ProductSpecifierViewModel viewModel);
}
