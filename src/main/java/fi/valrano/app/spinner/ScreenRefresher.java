/*
 * Declares one refresh() method that takes nothing and returns nothing.
 */
package fi.valrano.app.spinner;

public interface ScreenRefresher {

    void refresh();
}
