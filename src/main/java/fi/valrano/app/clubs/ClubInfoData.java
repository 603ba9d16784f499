package fi.valrano.app.clubs;

import fi.valrano.app.model.BonusPurchase;

import java.math.BigDecimal;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Club information data.
 */
public interface ClubInfoData {

    /**
     * @return currency code
     */
    public String getCurrencyCode();

    /**
     * @return bonus balance
     */
    public BigDecimal getBonusBalance();

    /**
     * @return Date since when the current level is effective
     */
    public LocalDate getLevelStartDate();

    /**
     * @return Date until which the current level is effective
     */
    public LocalDate getLevelEndDate();

    /**
     * @return id of the achieved bonus level
     */
    public Integer getAchievedLevel();

    /**
     * Latest purchases.
     *
     * @return List of purchases.
     */
    public List<BonusPurchase> getLatestPurchases();

    /**
     * @return number of days left
     */
    public Integer getDaysLeft();

    /**
     * @return current bonus level
     */
    public Integer getCurrentLevel();

    /**
     * @return total number of days
     */
    public Integer getDaysTotal();

    /**
     * @return target bonus level
     */
    public Integer getTargetLevel();

    /**
     * @return sum left until the target level
     */
    public BigDecimal getSumToTargetLevel();

    /**
     * @return sum of the target level
     */
    public BigDecimal getSumOfTargetLevel();
}
