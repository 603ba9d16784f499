package fi.valrano.app.model;

import java.math.BigDecimal;

/**
 * This is wrapper for bonus club account balance entry.
 */
public class BonusBalanceInfo {
    /**
     * BigDecimal keeps the exact decimal amount; bonusLevel may be null.
     */
    public BigDecimal amount ;
    public Integer bonusLevel ;
    public String currencyCode ;
}
