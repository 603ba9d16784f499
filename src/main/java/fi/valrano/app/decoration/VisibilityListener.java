/*
 * Callback that reports a new shown or hidden state as a boolean.
 */
package fi.valrano.app.decoration;

public interface VisibilityListener {
    void onVisibilityChanged( boolean isShown);
}
