/*
 * The three membership levels; all() builds a new array on each call.
 */
package fi.valrano.app.catalog;

public enum MembershipType {
    NONE,
    CLUB,
    S_BONUS;

    public static MembershipType[] all() {
        return new MembershipType[] {MembershipType.NONE, MembershipType.CLUB, MembershipType.S_BONUS};
    }
}
