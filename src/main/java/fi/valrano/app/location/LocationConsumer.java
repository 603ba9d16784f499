/*
 * Callback interface for code that receives an Android Location.
 */
package fi.valrano.app.location;

import android.location.Location;

public interface LocationConsumer {

    void onLocation(Location location);
}
