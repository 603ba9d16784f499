/*
 * Combined callback set for product rows. It adds group, product, count and edit events to the
 * optional-specifier and product-selection callbacks it extends.
 */
package fi.valrano.app.buildorder2;

import fi.valrano.app.purchase.products.CountItemViewModel;
import fi.valrano.app.purchase.products.ProductCopyViewModel;
import fi.valrano.app.purchase.products.ProductViewModel;

public interface ProductActionListener
	extends OptionalSpecifierListener, ProductSelectionListener
{
	void onGroupSelected(ProductCopyViewModel model);

	void onProductSelected(ProductViewModel model);

	void onCountIncreased(CountItemViewModel model);

	void onCountDecreased(CountItemViewModel model);

	void onProductChanged(ProductViewModel model);
}
