/*
 * Callback for a chosen child purchase item; ChildProductViewHolder calls it when a row is
 * clicked.
 */
package fi.valrano.app.buildorder2;

import fi.valrano.app.purchase.products.PurchaseItem;

public interface ProductSelectionListener2
{
	void onChildSelected(PurchaseItem model);
}
