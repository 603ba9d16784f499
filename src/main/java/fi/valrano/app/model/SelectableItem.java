/*
 * Item with a nullable integer id, a name and a visibility flag.
 */
package fi.valrano.app.model;

public class SelectableItem {
    public Integer id;
    public String name;
    public boolean visible;
}
