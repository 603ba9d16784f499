/*
 * Declares a single method that supplies a raw List of items.
 */
package fi.valrano.app.common;

import java.util.List;

public interface ItemsProvider {
    List getItems();
}
