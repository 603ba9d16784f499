/*
 * Chooses between the real LocationHolder and FakeLocationController. It forwards view binding and
 * dialog-presenter setup only to the fake one; for a real holder both methods do nothing.
 */
package fi.valrano.app.location;

import android.view.View;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class LocationHolderFactory {

    public static final Logger LOG = LoggerFactory.getLogger(LocationHolderFactory.class.getSimpleName());

    /**
     * fakeLocation=true returns a FakeLocationController, which is a LocationHolder subtype;
     * otherwise it returns a plain LocationHolder.
     */
    public static LocationHolder create(boolean fakeLocation) {
        if (fakeLocation) {
            LOG.debug("Building FakeLocationImpl");
            return new FakeLocationController();
        } else {
            LOG.debug("Building LocationHolder");
            return new LocationHolder();
        }
    }

    public static void bindView(LocationHolder lh, View locationPlaque) {
        if (lh instanceof FakeLocationController) {
            ((FakeLocationController) lh).bindControls(locationPlaque);
        }
    }

    public static void forwardPermissionEvent(LocationHolder lh, CoordinateListener currentPresenter) {
        if (lh instanceof FakeLocationController) {
            ((FakeLocationController) lh).setDialogPresenter(currentPresenter);
        }
    }
}
