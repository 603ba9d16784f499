/*
 * Names two text formats: NORMAL and HTML.
 */
package fi.valrano.app.util2;

public enum TextFormat {
    NORMAL, HTML
}
