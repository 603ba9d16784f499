/*
 * Supplies a short label and a longer description text for display.
 */
package fi.valrano.app.availability3;

public interface Labeled {
    String getLabel();

    String getDescription();
}
