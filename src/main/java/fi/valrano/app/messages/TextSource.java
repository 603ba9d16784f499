/*
 * Single-method abstraction for anything that can supply a text string.
 */
package fi.valrano.app.messages;

public interface TextSource {
    String getText();
}
