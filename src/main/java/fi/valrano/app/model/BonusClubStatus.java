/*
 * Holds a user's bonus club level progress, period dates, balance and latest purchases, with a
 * factory for a neutral starting state.
 */
package fi.valrano.app.model;

import fi.valrano.app.domain.dto.DateDTO;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class BonusClubStatus {
    public Integer currentLevel ;
    public Integer targetLevel ;
    public Integer achievedLevel ;
    public BigDecimal sumToTargetLevel ;
    public BigDecimal sumOfTargetLevel ;
    public Integer daysLeft ;
    public Integer daysTotal ;
    public String currencyCode ;
    public DateDTO dateCurrentLevelEffectiveSince ;
    public DateDTO dateCurrentLevelEffectiveUntil ;
    public BigDecimal bonusBalance ;
    public List<BonusPurchase> latestPurchases ;

    /**
     * Builds a placeholder status with no current level, target and achieved level 1, no dates or
     * balance, currency code EUR and an empty purchase list that rejects additions.
     */
    public static BonusClubStatus createDefault() {
        final BonusClubStatus defaultStatus = new BonusClubStatus();
        defaultStatus.currentLevel = null;
        defaultStatus.achievedLevel = defaultStatus.targetLevel = 1;
        // BigDecimal.valueOf(0, 0) is zero with scale 0, so both sums print as plain 0; the
        // chained assignment gives both fields the same instance.
        defaultStatus.sumToTargetLevel = defaultStatus.sumOfTargetLevel = BigDecimal.valueOf(0, 0);
        defaultStatus.daysLeft = defaultStatus.daysTotal = 0;
        defaultStatus.dateCurrentLevelEffectiveSince = null;
        defaultStatus.dateCurrentLevelEffectiveUntil = null;
        defaultStatus.bonusBalance = null;
        defaultStatus.currencyCode = "EUR";
        defaultStatus.latestPurchases = Collections.emptyList();
        return defaultStatus;
    }
}
