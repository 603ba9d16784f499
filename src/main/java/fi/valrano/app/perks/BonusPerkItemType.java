/*
 * Lists the three row kinds of the bonus perk list; adapters use their ordinals as view types.
 */
package fi.valrano.app.perks;

public enum BonusPerkItemType {

    REMOVABLE_PART, GROUP_SEPARATOR, SPECIFIER;

    /**
     * Returns a new array on each call, so callers may change it freely.
     */
    public static final BonusPerkItemType[] all() {
        BonusPerkItemType[] all = { REMOVABLE_PART, GROUP_SEPARATOR, SPECIFIER };
        return all;
    }
}
