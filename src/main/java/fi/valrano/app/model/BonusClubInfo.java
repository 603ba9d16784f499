package fi.valrano.app.model;

/**
 * General bonus club information.
 */
public class BonusClubInfo {
    /**
     * Null when the server sends no bonus club URL.
     */
    public String underAgedRegistrationUrl ;
}
