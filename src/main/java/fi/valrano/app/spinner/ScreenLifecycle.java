/*
 * Declares three no-argument lifecycle callbacks, for start, stop and destroy.
 */
package fi.valrano.app.spinner;

public interface ScreenLifecycle {

    void onStart2();

    void onStop2();

    void onDestroy2();
}
