package fi.valrano.app.banner;

import fi.valrano.app.parcel.ProductListItemViewModel;

/**
 * Receives clicks from product rows. The item is null if a row is clicked before it is first
 * bound.
 */
public interface ProductActionListener {
	/** The product item was clicked */
	void onItemClick(ProductListItemViewModel item);
	/** The product item's buy button was hit */
	void onBuyClick(ProductListItemViewModel item);
}
