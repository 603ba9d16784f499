/*
 * Holds one bonus club event, with its restaurant, date, event type and the bonus gained against
 * the purchase sum, exposed through getters only.
 */
package fi.valrano.app.model;

import fi.valrano.app.domain.dto.DateDTO;
import fi.valrano.app.util2.ApiHint;
import fi.valrano.app.bonus.LoyaltyEventType;

import java.math.BigDecimal;

/**
 * Wrapper for bonus club purchase.
 */
public class BonusPurchase {

    /**
     * Fields are package-private with no setters; restaurantType has no getter, so code outside
     * this package cannot read it.
     */
    Integer restaurantId;
    String restaurantName;
    Integer restaurantType;
    Integer id;
    DateDTO date;
    LoyaltyEventType eventType;
    String eventTypeName;
    BigDecimal gainedBonus;
    BigDecimal purchaseSum;

    public Integer getRestaurantId() {
        return restaurantId;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public Integer getId() {
        return id;
    }

    public DateDTO getDate() {
        return date;
    }

    public BigDecimal getGainedBonus() {
        return gainedBonus;
    }

    public BigDecimal getPurchaseSum() {
        return purchaseSum;
    }

    public LoyaltyEventType getEventType() {
        return eventType;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }

    @ApiHint
    public BonusPurchase () {
    }
}
