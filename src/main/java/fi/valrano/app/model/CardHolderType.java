/*
 * Lists the three card holder roles; allValues builds a new array in declaration order on each
 * call, so callers may change it freely.
 */
package fi.valrano.app.model;

public enum CardHolderType {
    SOLE_HOLDER,
    PRIMARY_HOLDER,
    SECONDARY_HOLDER;

    public static CardHolderType[] allValues() {
        return new CardHolderType[] {
                SOLE_HOLDER,
                PRIMARY_HOLDER,
                SECONDARY_HOLDER,
        };
    }
}
