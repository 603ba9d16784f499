/*
 * Marks an object that can be told to reload through one call that takes no arguments.
 */
package fi.valrano.app.purchase.confirm;

public interface Reloadable {
    void reload();
}
