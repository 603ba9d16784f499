/*
 * Declares a title and subtitle accessor pair for screens.
 */
package fi.valrano.app.authentication;

public interface ScreenDescriptor {

    String getTitle();

    String getSubtitle();
}
