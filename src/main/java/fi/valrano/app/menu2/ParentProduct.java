/*
 * Adds grouped children and a meal extension flag to the product fields it shares with the other
 * product forms.
 */
package fi.valrano.app.menu2;

import java.util.List;

/**
 * A product of a category, with its parts in groups.
 */
public class ParentProduct extends ProductBase {
    public List<GroupedProduct> children;
    public boolean mealExtensionAvailable;
}
