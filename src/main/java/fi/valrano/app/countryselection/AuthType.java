/*
 * Lists the four authentication kinds that the code distinguishes.
 */
package fi.valrano.app.countryselection;

public enum AuthType {
    NEW,
    CREDENTIALS,
    CARD,
    PHONE,
    ;
}
