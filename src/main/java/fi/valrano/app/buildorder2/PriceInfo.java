/*
 * Supplies a count, an order type and a price for a priced item.
 */
package fi.valrano.app.buildorder2;

import java.math.BigDecimal;

import fi.valrano.app.pickupcheckout.OrderType;

public interface PriceInfo {
    int getCount();

    OrderType getCurrencyInfo();

    BigDecimal getPrice();
}
