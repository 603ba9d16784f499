/*
 * Amount with its currency code, kept as BigDecimal to avoid floating-point rounding.
 */
package fi.valrano.app.delivery;

import java.math.BigDecimal;

public class Money {

    public BigDecimal amount;
    public String currencyCode;
}
