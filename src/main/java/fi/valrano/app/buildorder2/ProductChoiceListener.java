package fi.valrano.app.buildorder2;

import fi.valrano.app.purchase.products.ChildProductViewModel;

/**
 * Listener for product choice.
 */
public interface ProductChoiceListener
{
	/**
	 * Notifies listener about new product selection.
	 *
	 * @param newItem the selected item
	 */
	void onProductChosen(ChildProductViewModel newItem);
}
