/*
 * Contract for components that can be asked to reload themselves.
 */
package fi.valrano.app.giftcards2;

public interface Reloadable {
    void reload();
}
