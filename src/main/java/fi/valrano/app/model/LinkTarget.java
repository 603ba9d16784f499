package fi.valrano.app.model;

/** Generic response JSON object to contain url, title and possibly a target */
public final class LinkTarget {
    public String url = "";
    public String title = "";
    public String target = "";
}
