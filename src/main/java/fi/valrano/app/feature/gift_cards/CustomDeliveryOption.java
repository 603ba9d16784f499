package fi.valrano.app.feature.gift_cards;

import android.view.View;

import org.joda.time.DateTime;
import org.joda.time.IllegalInstantException;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import org.parceler.Parcel;

/**
 * Delivery option with a chosen delivery date and time.
 */
@Parcel
public final class CustomDeliveryOption extends GiftCardFormModel {

    /**
     * Returns null instead of throwing when the date or time is unset, or when their combination
     * has no instant in the default zone.
     */
    public final DateTime getDeliveryDateTime() {
        final LocalDate date = getDate();
        DateTime dateTime = null;

        if (date != null) {
            final LocalTime time = getTime();
            if (time != null) {
                try {
                    // The date and time may fall on an instant that does not exist in the default time zone.
                    dateTime = date.toDateTime(time);
                } catch (IllegalInstantException ignore) {}
            }
        }
        return dateTime;
    }

    /**
     * Returns a View visibility constant: VISIBLE only while selected, GONE otherwise.
     */
    @Override
    public final int getLayoutId() {
        return isSelected() ? View.VISIBLE : View.GONE;
    }

    /**
     * The parcel reader creates options through this constructor and then restores each field with
     * setters.
     */
    public CustomDeliveryOption() {
        super();
    }
}
