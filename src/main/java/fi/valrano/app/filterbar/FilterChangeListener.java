/*
 * Callback reporting that the filter at an index was checked or unchecked.
 */
package fi.valrano.app.filterbar;

public interface FilterChangeListener {
    void onFilterChanged(int index, boolean isChecked);
}
