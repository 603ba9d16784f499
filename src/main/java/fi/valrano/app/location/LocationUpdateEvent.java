/*
 * Event posted when a new fix is accepted or a recent kept fix is reused.
 */
package fi.valrano.app.location;

import android.location.Location;

public class LocationUpdateEvent extends LocationEvent {
    public LocationUpdateEvent(Location location) {
        super(location);
    }
}
