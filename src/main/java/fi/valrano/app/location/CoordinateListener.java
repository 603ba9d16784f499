/*
 * Called with a dialog whose consumer is already set; the implementer shows it.
 */
package fi.valrano.app.location;

/**
 * Shows the dialog in which coordinates for a fake location are entered.
 */
public interface CoordinateListener {
    void onCoordinatesEntered(CoordinateDialog caller);
}
