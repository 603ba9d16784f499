package fi.valrano.app.list;

/**
 * Kinds of items that can be shown in a list.
 */
public enum ListItemType {
    ALERT,
    HEADER,
    ITEM;

    /** Returns a new array of all values. */
    public static final ListItemType[] allValues() {
        return new ListItemType[] { ALERT, HEADER, ITEM };
    }
}
