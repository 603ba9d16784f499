/*
 * Purchase item carrying a PurchaseRestriction and able to test whether it contains another.
 */
package fi.valrano.app.buildorder2;

import fi.valrano.app.purchase.products.PurchaseItem;

public interface PurchaseSelectable extends PurchaseItem {

    PurchaseRestriction getSelection();

    boolean contains(PurchaseRestriction testSelection);
}
