/*
 * Two message formats: plain text and HTML.
 */
package fi.valrano.app.messages;

public enum MessageFormat {
    PLAIN, HTML
}
