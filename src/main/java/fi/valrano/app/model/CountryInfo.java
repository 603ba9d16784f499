/*
 * Holds one country code string, null until set.
 */
package fi.valrano.app.model;

public class CountryInfo {
    public String countryCode;
}
