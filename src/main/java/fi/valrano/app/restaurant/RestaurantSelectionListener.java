/*
 * Interface whose two methods each take a LoadCallback: one on selection and one on deselection.
 */
package fi.valrano.app.restaurant;

public interface RestaurantSelectionListener
{
    void onSelected(LoadCallback callback);

    void onDeselected(LoadCallback callback);
}
