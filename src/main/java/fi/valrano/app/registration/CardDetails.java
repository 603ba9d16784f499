/*
 * Plain holder pairing a card number with a name, both public mutable strings.
 */
package fi.valrano.app.registration;

public class CardDetails {
    public String cardNumber;
    public String name;
}
