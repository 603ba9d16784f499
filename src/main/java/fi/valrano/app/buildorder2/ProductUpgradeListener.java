/*
 * Callback that receives a product upgrade item and whether it was switched on or off.
 */
package fi.valrano.app.buildorder2;

import fi.valrano.app.purchase.products.ProductUpgradeItem;

public interface ProductUpgradeListener {
    void onUpgradeSelected(ProductUpgradeItem item, boolean selected);
}
