/*
 * Each tap on the plaque builds a new CoordinateDialog with this controller as its consumer and
 * hands it to dialogPresenter. OK in that dialog calls onLocation, which stores the location as
 * lastLocation, tells the listener and posts a LocationUpdateEvent. enableRealUpdates only sets
 * the inherited flags and re-posts lastLocation, so subscribers registered later still get the
 * current fake location.
 */
package fi.valrano.app.location;

import android.location.Location;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * A LocationHolder that takes its location from coordinates typed in a CoordinateDialog instead of
 * the location providers. Tapping the bound plaque asks the presenter to show the dialog.
 */
public class FakeLocationController extends LocationHolder implements LocationConsumer {

    public CoordinateListener dialogPresenter;

    public void setDialogPresenter(CoordinateListener dialogPresenter) {
        this.dialogPresenter = dialogPresenter;
    }

    public void bindControls(View locationPlaque) {
        locationPlaque.setOnClickListener(v -> {
            if (dialogPresenter != null) {
                dialogPresenter.onCoordinatesEntered(new CoordinateDialog(this));
            }
        });
    }

    /**
     * Every entered location is taken as it is, without the age and accuracy checks of real fixes.
     */
    @Override
    public void onLocation(Location location) {
        lastLocation = location;
        notifyListener(location);
        EventBus.getDefault().post(new LocationUpdateEvent(location));
    }

    /**
     * No providers are used: updates count as running once wanted.
     */
    @Override
    public boolean enableRealUpdates(boolean ask) {
        wantsUpdates = true;
        // True only when updates were not yet active; every later call returns false.
        boolean started = !updatesActive;
        updatesActive = true;
        if (lastLocation != null) {
            EventBus.getDefault().post(new LocationUpdateEvent(lastLocation));
        }
        return started;
    }
}
