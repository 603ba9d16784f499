/*
 * Carries public card fields (brand, last four digits, expiry month and year, expired and default
 * flags) on top of the inherited SetupIntentResponse data.
 */
package fi.valrano.app.payment;

public class PaymentCard extends SetupIntentResponse {

    public String name;
    public String brand;
    public String lastFourDigits;
    public int expirationMonth;
    public int expirationYear;
    public boolean expired;
    public boolean defaultCard;

}
