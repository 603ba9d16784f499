/*
 * Anything that can be asked to refresh itself with no arguments.
 */
package fi.valrano.app.buildorder2;

public interface Refreshable {
    void refresh();
}
