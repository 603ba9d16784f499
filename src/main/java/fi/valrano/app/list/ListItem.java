package fi.valrano.app.list;

/** This should model a simple showable object from data. */
public interface ListItem {
    ListItemType getType();
    String getTitle();
}
