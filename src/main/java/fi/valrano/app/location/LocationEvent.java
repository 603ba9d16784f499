/*
 * Event base that carries one Location, readable through the field or the getter;
 * LocationUpdateEvent extends it.
 */
package fi.valrano.app.location;

import android.location.Location;

public class LocationEvent {
    public final Location location;

    public LocationEvent(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
