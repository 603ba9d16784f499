/*
 * Holds one BonusClubStatus snapshot and exposes its fields through the ClubInfoData getters, with
 * an empty flag that tells whether real data has arrived yet. The constructor seeds a default
 * status and marks the state empty. setClubInfo replaces the snapshot and clears the flag.
 * Subclasses decide how requestClubInfo and requestBonus fetch data. ClubInfoUpdatedEvent is the
 * bus message posted when such a fetch finishes or fails.
 */
package fi.valrano.app.clubs;

import fi.valrano.app.domain.dto.DateDTO;
import fi.valrano.app.events.RequestResult;
import fi.valrano.app.model.BonusClubStatus;
import fi.valrano.app.model.BonusPurchase;
import fi.valrano.app.util2.NullSafe;

import java.math.BigDecimal;
import java.util.List;

import org.joda.time.LocalDate;

public abstract class AbstractClubInfoState implements ClubInfoData {

    /**
     * Result event for club info requests. The two-argument form reports success with a fromCache
     * flag; the three-argument form reports a failure and always passes fromCache false.
     */
    public static class ClubInfoUpdatedEvent extends RequestResult {

        public ClubInfoUpdatedEvent(Source source, boolean fromCache) {
            super(source, fromCache);
        }

        public ClubInfoUpdatedEvent(Source source, ErrorType errorType, Integer statusCode) {
            super(source, false, errorType, statusCode);
        }
    }

    public BonusClubStatus clubInfo;

    public boolean empty;

    public AbstractClubInfoState() {
        super();

        clubInfo = BonusClubStatus.createDefault();
        // Stays true until setClubInfo runs, even though clubInfo already holds a default status;
        // ClubInfoLoader checks this before patching the balance.
        empty = true;
    }

    public BonusClubStatus getClubInfo() {
        return clubInfo;
    }

    @Override
    public String getCurrencyCode() {
        return getClubInfo().currencyCode;
    }

    @Override
    public BigDecimal getBonusBalance() {
        return getClubInfo().bonusBalance;
    }

    @Override
    public LocalDate getLevelStartDate() {
        DateDTO fromDTO = getClubInfo().dateCurrentLevelEffectiveSince;
        // Null when the status carries no start date; the end date below follows the same rule.
        return fromDTO != null ? fromDTO.getDate() : null;
    }

    @Override
    public LocalDate getLevelEndDate() {
        DateDTO toDTO = getClubInfo().dateCurrentLevelEffectiveUntil;
        return toDTO != null ? toDTO.getDate() : null;
    }

    @Override
    public Integer getAchievedLevel() {
        // Falls back to level 1 when the status has no achieved level, unlike the other level
        // getters, which pass the raw value through.
        return NullSafe.unboxOrDefault(getClubInfo().achievedLevel, 1);
    }

    @Override
    public List<BonusPurchase> getLatestPurchases() {
        return getClubInfo().latestPurchases;
    }

    @Override
    public Integer getDaysLeft() {
        return getClubInfo().daysLeft;
    }

    @Override
    public Integer getCurrentLevel() {
        return getClubInfo().currentLevel;
    }

    @Override
    public Integer getDaysTotal() {
        return getClubInfo().daysTotal;
    }

    @Override
    public Integer getTargetLevel() {
        return getClubInfo().targetLevel;
    }

    @Override
    public BigDecimal getSumToTargetLevel() {
        return getClubInfo().sumToTargetLevel;
    }

    @Override
    public BigDecimal getSumOfTargetLevel() {
        return getClubInfo().sumOfTargetLevel;
    }

    public boolean isEmpty() {
        return empty;
    }

    public abstract void requestClubInfo();

    public abstract void requestBonus();

    public void setClubInfo(BonusClubStatus clubInfo) {
        this.clubInfo = clubInfo;
        // Any call, even one passing the default status again, marks the state as no longer empty.
        this.empty = false;
    }
}
