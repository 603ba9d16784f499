package fi.valrano.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for server country config entries.
 */
public class CountryConfig {
    public String code ;
    public String codeAlpha2 ;

    /**
     * native is a Java keyword, so SerializedName maps that JSON key here.
     */
    @SerializedName("native")
    public String nativeTitle ;

    @SerializedName("common")
    public String commonTitle ;

    /**
     * Minimum registration age in years.
     */
    public Integer minRegistrationAgeYears ;

    /**
     * Phone country code.
     */
    public String phoneCode ;

    public SettingsLinks settingsLinks ;

    /**
     * When set, the item is excluded from release builds.
     */
    public boolean excludeInReleaseBuild = false;

    // Application
    public String applicationEulaUrl ;
    public String spinnerRulesUrl ;
    public boolean hasSelfService ;

    // Bonus club
    public BonusClubInfo bonusClub ;

    // Map
    public static class MapBounds {
        /**
         * Primitive doubles read as 0.0 when a bound is missing; mapBounds itself is null if
         * absent.
         */
        public double southLat ;
        public double westLon ;
        public double northLat ;
        public double eastLon ;
    }
    public MapBounds mapBounds ;
}
