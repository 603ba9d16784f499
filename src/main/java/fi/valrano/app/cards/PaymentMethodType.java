/*
 * Names the four payment methods; matches decides which of them can share one payment.
 */
package fi.valrano.app.cards;

/**
 * The ways an order can be paid. Parcels and the purchase state store the constants by name.
 */
public enum PaymentMethodType implements PaymentMethodMatcher {
    BONUS,
    CREDIT_CARD,
    GOOGLE_PAY,
    CASH;

    /**
     * The bonus balance can be topped up by a card or Google Pay; no other two methods go together.
     */
    @Override
    public boolean matches(PaymentMethodMatcher other) {
        // The check goes one way only: CREDIT_CARD.matches(BONUS) is false, so it must be asked
        // from the bonus side.
        return this == BONUS && (other == CREDIT_CARD || other == GOOGLE_PAY);
    }
}
