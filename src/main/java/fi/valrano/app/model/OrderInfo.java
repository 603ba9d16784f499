/*
 * Data holder for a placed order: codes, status, restaurant, delivery options, totals with amounts
 * per payment method, and creation and delivery times. It implements OrderLike by returning
 * orderStatus directly.
 */
package fi.valrano.app.model;

import fi.valrano.app.delivery.DeliveryOptions2;
import fi.valrano.app.domain.dto.DateTimeDTO;
import fi.valrano.app.domain.dto.LocalDateTimeDTO;
import fi.valrano.app.util2.ApiHint;
import fi.valrano.app.util2.Nulls;

import java.math.BigDecimal;

import org.joda.time.DateTime;

public class OrderInfo implements OrderLike {
    public String code;
    public String receiptNumber;
    public OrderDetailsDTO details;
    public DeliveryOptions2 deliveryOptions;
    public Address2 restaurantAddress;
    public String orderStatus;
    /**
     * Amounts use BigDecimal, with currencyCode naming their currency; the paid...Sum fields
     * record the amounts paid by bonus, Google Pay, Apple Pay and payment card.
     */
    public BigDecimal totalPurchaseSum;
    public String currencyCode;
    public BigDecimal paidBonusSum;
    public BigDecimal paidGooglePaySum;
    public BigDecimal paidApplePaySum;
    public BigDecimal paidPaymentCardSum;
    public Integer restaurantId;
    public String restaurantName;

    public boolean takeaway;
    public boolean sBonusSelected;

    public DateTimeDTO creationTime;
    public LocalDateTimeDTO deliveryTime;
    public LocalDateTimeDTO actualDeliveryTime;
    public String handle;
    public boolean paidInAdvance;

    @ApiHint
    public OrderInfo(){}

    @Override
    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * Returns null whatever times are stored, so OrderLike callers must handle a null time for
     * this type.
     */
    @Override
    public DateTime getTime() {
        return null;
    }

    @Override
    public String toString() {
        return Nulls.emptyStringFor(this);
    }
}
