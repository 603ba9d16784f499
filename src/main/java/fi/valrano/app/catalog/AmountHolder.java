/*
 * Abstract holder for a regular and a discount MonetaryAmount; each can be set and read directly
 * or through the accessors, and clear() sets both back to null.
 */
package fi.valrano.app.catalog;

import fi.valrano.app.domain.model.MonetaryAmount;

public abstract class AmountHolder {

    public MonetaryAmount regularAmount;

    public MonetaryAmount discountAmount;

    public MonetaryAmount getDiscountAmount() {
        return discountAmount;
    }

    public MonetaryAmount getRegularAmount() {
        return regularAmount;
    }

    public void clear() {
        regularAmount = null;
        discountAmount = null;
    }

    public void setDiscountAmount(MonetaryAmount amount) {
        discountAmount = amount;
    }

    public void setRegularAmount(MonetaryAmount amount) {
        regularAmount = amount;
    }
}
