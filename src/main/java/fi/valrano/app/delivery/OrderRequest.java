/*
 * Full order submission: target restaurant, delivery time and options, order rows, bonus perks,
 * spice identifiers, expected total sum and payment, all as public fields set one by one.
 */
package fi.valrano.app.delivery;

import fi.valrano.app.domain.dto.LocalDateTimeDTO;
import fi.valrano.app.util2.Nulls;

import java.math.BigDecimal;
import java.util.List;

public class OrderRequest {

    public int restaurantId;

    public LocalDateTimeDTO deliveryTime;

    public String handle;

    public DeliveryOptions2 deliveryOptions;

    public List<OrderRow> orderRows;

    public List<BonusPerk> bonusPerks;

    public List<String> spiceIdentifiers;

    public BigDecimal totalPurchaseSum;

    public OrderPayment payment;

    @Override
    public String toString() {
        return Nulls.emptyStringFor(this);
    }
}
