/*
 * Joins three listener interfaces into one type for child product holders.
 */
package fi.valrano.app.buildorder2;

public interface ChildProductListener extends OptionalSpecifierListener,
        ProductSelectionListener, ProductChoiceListener {
}
