/*
 * Callback told when a selectable item is switched on or off.
 */
package fi.valrano.app.items;

public interface OrderableSelectionListener {

    void onSelectionChanged(SelectableItem value, boolean selected);
}
