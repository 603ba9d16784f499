/*
 * Callbacks for choosing a mandatory specifier item, and for turning an optional specifier on or
 * off with its new state.
 */
package fi.valrano.app.buildorder2;

import fi.valrano.app.purchase.products.MandatoryProductSpecifierItem;
import fi.valrano.app.purchase.products.OptionalProductSpecifierViewModel;

public interface OptionalSpecifierListener
{
	void onSpecifierSelected(MandatoryProductSpecifierItem item);

	void onOptionalChanged(OptionalProductSpecifierViewModel item, boolean newState);
}
