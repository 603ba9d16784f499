package fi.valrano.app.model;

/** Generic response JSON object to denote that something is or isn't available */
public final class Availability {
    public boolean available;
}
