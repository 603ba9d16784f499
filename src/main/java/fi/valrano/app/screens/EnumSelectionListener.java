/*
 * Callback that receives a selected constant of any enum type, since the parameter is the raw
 * Enum.
 */
package fi.valrano.app.screens;

public interface EnumSelectionListener {

    void onEnumSelected(Enum enumValue);
}
