/*
 * Carries a card number string with a primitive sms flag defaulting to false.
 */
package fi.valrano.app.registration;

public class CardSmsRequest {
    public String cardNumber;
    public boolean sms;
}
