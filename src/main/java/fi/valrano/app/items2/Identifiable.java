/*
 * Gives an integer id, which EnumSelectionViewModel uses to map enum constants to selections.
 */
package fi.valrano.app.items2;

public interface Identifiable {
    public int getId();
}
