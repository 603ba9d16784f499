package fi.valrano.app.screens;

/**
 * Interface to define a fragment that intercepts the back button press.
 */
public interface BackHandler {

    /**
     * This method is called when the back button is pressed.
     *
     * @return Whether the back button press was handled.
     */
    boolean handleBack();
}
