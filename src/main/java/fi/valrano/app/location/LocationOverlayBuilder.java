/*
 * The constructor picks the LocationHolder through LocationHolderFactory by the fakeLocation flag.
 * For a fake location only, attach adds a text plaque at the bottom start corner of the activity's
 * content view, binds it to the controller and wraps it in a LocationDebugPanel. debugPanel stays
 * null without a fake location or before attach, which the null checks in LocationDebugPanel's
 * register helpers allow for. The setters return this so the calls chain.
 */
package fi.valrano.app.location;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import fi.valrano.app.ui.activity.BaseActivity;

/**
 * Builds the activity's LocationHolder and, with a fake location, the plaque that shows the
 * location and opens the coordinate dialog.
 */
public class LocationOverlayBuilder {

    public final boolean fakeLocation;
    public final LocationHolder controller;
    public boolean visible = true;
    public LocationDebugPanel debugPanel;

    public LocationOverlayBuilder(boolean fakeLocation) {
        this.fakeLocation = fakeLocation;
        this.controller = LocationHolderFactory.create(fakeLocation);
    }

    public LocationHolder getController() {
        return controller;
    }

    /**
     * Takes effect only if called before attach, since visibility is read once, when the plaque is
     * created.
     */
    public LocationOverlayBuilder setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * Without a fake location nothing is added to the activity.
     */
    public LocationOverlayBuilder attach(Activity activity) {
        if (fakeLocation) {
            TextView plaque = new TextView(activity);
            plaque.setText("Location");
            plaque.setVisibility(visible ? View.VISIBLE : View.GONE);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(plaque, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
            LocationHolderFactory.bindView(controller, plaque);
            debugPanel = new LocationDebugPanel(plaque);
        }
        return this;
    }

    public LocationOverlayBuilder setListener(CoordinateListener listener) {
        LocationHolderFactory.forwardPermissionEvent(controller, listener);
        return this;
    }

    public LocationDebugPanel getDebugPanel() {
        return debugPanel;
    }

    public LocationHolder attachToActivity(BaseActivity activity) {
        controller.setActivity(activity);
        return controller;
    }
}
