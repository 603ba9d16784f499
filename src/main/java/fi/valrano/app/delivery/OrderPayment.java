/*
 * Payment part of an order request, holding amounts for bonus, payment card and Google Pay, a
 * saved card id, a token, a prepaid flag and an SCA return address.
 */
package fi.valrano.app.delivery;

import fi.valrano.app.util2.Nulls;

import java.math.BigDecimal;

public class OrderPayment {

    public BigDecimal bonus;

    public Long paymentCardId;

    public BigDecimal paymentCard;

    public BigDecimal googlePay;

    public String mobilePayStripeToken;

    public Boolean prepaid;

    public ScaReturn sca;

    /**
     * Wraps the return URL so it travels as a nested object.
     */
    public static class ScaReturn {

        public String returnUrl;
    }

    @Override
    public String toString() {
        return Nulls.emptyStringFor(this);
    }
}
