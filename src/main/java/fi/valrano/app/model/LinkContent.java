/*
 * Link with url, title and text, each initialised to an empty string rather than null.
 */
package fi.valrano.app.model;

public final class LinkContent {
    public String url = "";
    public String title = "";
    public String text = "";
}
