/*
 * Interface for objects that hand out the LocationHolder they hold.
 */
package fi.valrano.app.location;

public interface LocationHolderProvider {
    LocationHolder getLocationHolder();
}
