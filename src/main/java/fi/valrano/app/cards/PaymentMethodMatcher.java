/*
 * A payment method matcher compares itself with another matcher.
 */
package fi.valrano.app.cards;

public interface PaymentMethodMatcher
{
    boolean matches(PaymentMethodMatcher other);
}
