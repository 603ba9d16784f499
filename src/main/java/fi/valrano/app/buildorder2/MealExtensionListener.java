/*
 * Callback for a meal extension switch, given the extension and the switch's new on/off state.
 */
package fi.valrano.app.buildorder2;

import fi.valrano.app.purchase.products.MealExtensionViewModel;

public interface MealExtensionListener
{
	void onMealExtensionChanged(MealExtensionViewModel extension, boolean newState);
}
