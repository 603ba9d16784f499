/*
 * Immutable row model for one loyalty event in the club event list, built from a BonusPurchase
 * plus date and amount strings the caller has already formatted. The constructor copies the
 * purchase's id, restaurant id and name, event type and type name. equals and hashCode use all
 * eight fields with null-safe checks, so two items built from equal values compare equal and hash
 * alike.
 */
package fi.valrano.app.clubs;

import fi.valrano.app.bonus.LoyaltyEventType;
import fi.valrano.app.model.BonusPurchase;

public class ClubEventItem {

    public final String date;

    public final LoyaltyEventType type;

    public final String bonusSum;

    public final Integer eventId;

    public final String sum;

    public final Integer level;

    public final String location;

    public final String eventName;

    public ClubEventItem(
            BonusPurchase purchase,
            String purchaseDate,
            String formattedGainedBonus,
            String formattedLoyaltyPoint) {
        super();
        
        this.eventId = purchase.getId();
        this.date = purchaseDate;
        // The level field receives the purchase's restaurant id.
        this.level = purchase.getRestaurantId();
        this.location = purchase.getRestaurantName();
        // Argument order matters: bonusSum takes the formatted gained bonus and sum takes the
        // formatted purchase sum.
        this.bonusSum = formattedGainedBonus;
        this.sum = formattedLoyaltyPoint;
        this.type = purchase.getEventType();
        this.eventName = purchase.getEventTypeName();
    }

    public String getDate() {
        return date;
    }

    public String getEventName() {
        return eventName;
    }

    public LoyaltyEventType getType() {
        return type;
    }

    public String getBonusSum() {
        return bonusSum;
    }

    public Integer getEventId() {
        return eventId;
    }

    public String getSum() {
        return sum;
    }

    public Integer getLevel() {
        return level;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ClubEventItem that = (ClubEventItem) o;

        if (eventId != null ? !eventId.equals(that.eventId) : that.eventId != null)
            return false;
        if (date != null ? !date.equals(that.date) : that.date != null)
            return false;
        if (level != null ? !level.equals(that.level) : that.level != null)
            return false;
        if (location != null ? !location.equals(that.location) : that.location != null)
            return false;
        if (bonusSum != null ? !bonusSum.equals(that.bonusSum) : that.bonusSum != null)
            return false;
        if (sum != null ? !sum.equals(that.sum) : that.sum != null)
            return false;
        // Enum constants are compared by identity, which also covers a null type on either side.
        if (type != that.type)
            return false;
        // Final field check: the result is true only when eventName matches as well.
        return (eventName != null ? !eventName.equals(that.eventName) : that.eventName != null) ? false : true;

    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier hash over the same fields as equals, counting null as 0, so equal
        // items always produce equal hashes.
        int result = eventId != null ? eventId.hashCode() : 0;
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (level != null ? level.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (bonusSum != null ? bonusSum.hashCode() : 0);
        result = 31 * result + (sum != null ? sum.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (eventName != null ? eventName.hashCode() : 0);

        return result;
    }
}
