/*
 * Gives a ProductListCategory its SharedPrefs after construction, through the setter.
 */
package fi.valrano.app.productdetails;

import fi.valrano.app.util2.SharedPrefs;

public abstract class ProductListInjector
{
    public static void bindPreferences(ProductListCategory instance, SharedPrefs preferences)
    {
        instance.setPreferences(preferences);
    }
}
