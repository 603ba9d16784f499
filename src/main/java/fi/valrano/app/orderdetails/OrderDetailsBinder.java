/*
 * Fills the restaurant, pickup and payment view models of an order-details screen by writing
 * formatted strings and values into their observable fields. bindOrder is the entry point: it
 * takes the three view models from an OrderDetailsProvider and calls the restaurant, pickup and
 * payment binders in that order with fields of an OrderInfo. The payment binder sorts amounts into
 * a points or bonus method and card-like methods, then delegates to bindAtRestaurant, bindBonus or
 * bindCardPayment to fill a chosen pair of fields. The Context is shared state for string lookup
 * and date formatting, and each bind method that returns this can be chained.
 */
package fi.valrano.app.orderdetails;

import android.content.Context;
import android.content.res.Resources;

import androidx.databinding.ObservableField;

import fi.valrano.app.R;
import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.domain.model.OptionalMonetaryAmount;
import fi.valrano.app.domain.model.order.status.IOrderStatus;
import fi.valrano.app.order.details.OrderDetailsProvider;
import fi.valrano.app.orderdisplay.OrderInfo;
import fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel;
import fi.valrano.app.purchase.common.order.details.OrderPickupDetailsViewModel;
import fi.valrano.app.purchase.common.order.details.OrderRestaurantDetailsViewModel;
import fi.valrano.app.purchase.pickup.DeliveryOptions;
import fi.valrano.app.purchase.pickup.PickupTimeModel;
import fi.valrano.app.selection2.DeliveryTimeFormatter;
import fi.valrano.app.util2.Assert;

import java.math.BigDecimal;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public class OrderDetailsBinder {

    public final Context context;

    public final IOrderStatus orderStatus;

    public OrderDetailsBinder(Context context, IOrderStatus orderStatus) {
        this.context = context;
        this.orderStatus = orderStatus;
    }

    /**
     * An absent amount folds to null, so it counts as having no amount, the same as an explicit
     * zero.
     */
    public static boolean hasAmount(OptionalMonetaryAmount optionalAmount) {
        return isNonZero(optionalAmount.fold(null, MonetaryAmount::getAmount));
    }

    /**
     * Uses compareTo rather than equals so scale is ignored: 0.00 compares equal to ZERO and
     * counts as zero, while 0.01 is non-zero.
     */
    public static boolean isNonZero(BigDecimal value) {
        return value != null && value.compareTo(BigDecimal.ZERO) != 0;
    }

    public static boolean hasNoAmount(OptionalMonetaryAmount optionalAmount) {
        return !hasAmount(optionalAmount);
    }

    public final OrderDetailsBinder bindPaymentDetails(OrderPaymentDetailsViewModel paymentDetails,
                                                  boolean preauthorizedPayment, MonetaryAmount total,
                                                  MonetaryAmount discount, MonetaryAmount tax, MonetaryAmount subtotal,
                                                  MonetaryAmount deposit, String paymentNote) {

        // The total's currency is applied to every other amount; with no total or no currency code
        // the method returns before writing any field.
        String paymentCurrency =
            total != null ? total.getCurrencyCode() : null;

        if (paymentCurrency == null) {
            return this;
        }

        OptionalMonetaryAmount paymentTotal =
            OptionalMonetaryAmount.ofNullable(total, paymentCurrency);

        OptionalMonetaryAmount paymentDiscount =
            OptionalMonetaryAmount.ofNullable(discount, paymentCurrency);

        // The tax, subtotal and deposit arguments fill the card, Apple Pay and Google Pay slots
        // respectively, each wrapped with the total's currency.
        OptionalMonetaryAmount paymentCard =
            OptionalMonetaryAmount.ofNullable(tax, paymentCurrency);

        OptionalMonetaryAmount paymentApplePay =
            OptionalMonetaryAmount.ofNullable(subtotal, paymentCurrency);

        OptionalMonetaryAmount paymentGooglePay =
            OptionalMonetaryAmount.ofNullable(deposit, paymentCurrency);

        String totalOrderAmount =
            paymentTotal.fold("", MonetaryAmount::format);

        // The payment method field receives the formatted total.
        paymentDetails.getPaymentMethod().set(totalOrderAmount);

        Assert.checkMessage(hasNoAmount(paymentApplePay) || hasNoAmount(paymentCard), "Only one card-like payment method can exist");

        // Points count as used when there is a discount, or when the payment was preauthorized yet
        // the total is zero or absent; for example, preauthorized with a total of 0.00 and no
        // discount still takes the bonus path.
        boolean hasPointsMethod =
            hasAmount(paymentDiscount) ||
                (preauthorizedPayment && hasNoAmount(paymentTotal));

        boolean hasCardAmount =
            hasAmount(paymentCard) || hasAmount(paymentApplePay) || hasAmount(paymentGooglePay);

        // With neither method, pay-at-restaurant is shown with the total; with both, bonus goes
        // into the amount and status fields and the card into the date and reference fields; with
        // only one, that method fills the amount and status fields.
        if (!hasPointsMethod && !hasCardAmount) {
            bindAtRestaurant(paymentDetails, totalOrderAmount);
        } else if (hasPointsMethod == hasCardAmount) {
            bindBonus(paymentDetails, paymentDiscount);
            bindCardPayment(paymentDetails.getPaymentDate(), paymentDetails.getPaymentReference(), paymentCard, paymentApplePay, paymentGooglePay);
        } else if (hasPointsMethod) {
            bindBonus(paymentDetails, paymentDiscount);
        } else {
            bindCardPayment(paymentDetails.getPaymentAmount(), paymentDetails.getPaymentStatus(), paymentCard, paymentApplePay, paymentGooglePay);
        }

        // The note is written in every case that passes the currency check.
        paymentDetails.getPaymentNote().set(paymentNote);

        return this;
    }

    public final OrderDetailsBinder bindPickupDetails(OrderPickupDetailsViewModel pickupDetails, DeliveryOptions deliveryOptions,
                                                 PickupTimeModel pickUp, LocalDateTime pickupTime) {

        String note = null;
        String storeName = null;
        String storeAddress = null;
        String storePhone = null;

        // A missing or unresolved delivery option yields an empty note; a resolved type outside
        // the three handled cases leaves it null.
        if (deliveryOptions == null || deliveryOptions.isUnresolved()) {
            note = "";
        } else {
            switch (deliveryOptions.getType()) {
                case PARKING_LOT:
                    note = getString(R.string.purchase_option_selection_parkingLot_title);
                    break;
                case EAT_IN:
                    note = getString(R.string.purchase_option_selection_takeawayOrEatIn_eatIn);
                    break;
                case TAKEAWAY:
                    note = getString(R.string.purchase_option_selection_takeawayOrEatIn_takeaway);
                    break;
                default:
                    break;
            }
        }

        // The store name, address and phone fields receive the formatted pickup time, its date and
        // its time of day; without a PickupTimeModel all three are set to null.
        if (pickUp != null) {
            DeliveryTimeFormatter pickupTimeFormatter = new DeliveryTimeFormatter(context);
            Resources resources = context.getResources();
            storeName = pickupTimeFormatter.formatPickupTime(resources, pickUp, true, false);
            storeAddress = pickupTimeFormatter.formatDate(pickUp.getTime());
            storePhone = pickupTimeFormatter.formatTime(pickUp.getTime());
        }

        // Every field is set even when its value is null, so values from an earlier binding are
        // overwritten.
        pickupDetails.getPickupNote().set(note);
        pickupDetails.getStoreName().set(storeName);
        pickupDetails.getStorePhone().set(storePhone);
        pickupDetails.getStoreAddress().set(storeAddress);
        pickupDetails.getPickupTime().set(pickupTime);

        return this;
    }

    public final OrderDetailsBinder bindRestaurantDetails(OrderRestaurantDetailsViewModel restaurantDetails,
                                                     Integer restaurantId, String restaurantGreeting,
                                                     DateTime orderTime) {

        // 657939 is a combination of DateUtils format flags
        String orderTimeFormatted =
            orderTime != null ? DateUtils.formatDateTime(context, orderTime, 657939) : null;

        restaurantDetails.getRestaurantId().set(restaurantId);
        restaurantDetails.getRestaurantName().set(restaurantGreeting);
        restaurantDetails.getOrderCreationTime().set(orderTimeFormatted);

        return this;
    }

    public final String getString(int stringResId) {
        return context.getString(stringResId);
    }

    public void bindOrder(OrderInfo order, OrderDetailsProvider orderDetailsProvider) {

        // The ticket number goes into the restaurant id field and the customer name into the
        // restaurant name field.
        bindRestaurantDetails(
            orderDetailsProvider.getRestaurantDetails(),
            order.getTicketNumber(),
            order.getCustomerName(),
            order.getCreatedAt()
        );

        // The due time feeds the pickup time field, separately from the PickupTimeModel used for
        // the formatted texts.
        bindPickupDetails(
            orderDetailsProvider.getPickupDetails(),
            order.getDeliveryOptions(),
            order.getPickupTime(),
            order.getDueTime()
        );

        MonetaryAmount total     = order.getTotal();
        MonetaryAmount discount  = order.getDiscount();
        MonetaryAmount tax       = order.getTax();
        MonetaryAmount subtotal  = order.getSubtotal();
        MonetaryAmount deposit   = order.getDeposit();
        boolean prepaid = order.getPrepaid();

        // Payment is bound last; if the total has no currency it returns without writing payment
        // fields, while the restaurant and pickup bindings are already applied.
        bindPaymentDetails(
            orderDetailsProvider.getPaymentDetails(),
            prepaid,
            total,
            discount,
            tax,
            subtotal,
            deposit,
            order.getNote()
        );
    }

    /**
     * Puts the pay-at-restaurant label in the amount field and the formatted total in the status
     * field.
     */
    public final void bindAtRestaurant(OrderPaymentDetailsViewModel paymentDetails, String paymentAmount) {
        paymentDetails.getPaymentAmount().set(getString(R.string.active_orders_cell_payment_atRestaurant));
        paymentDetails.getPaymentStatus().set(paymentAmount);
    }

    /**
     * Labels the row as bonus and shows the formatted discount, or an empty string when no
     * discount is present.
     */
    public final void bindBonus(OrderPaymentDetailsViewModel paymentDetails,
                           OptionalMonetaryAmount paymentDiscount) {
        paymentDetails.getPaymentAmount().set(getString(R.string.active_orders_cell_payment_bonus));
        paymentDetails.getPaymentStatus().set(paymentDiscount.fold("", MonetaryAmount::format));
    }

    /**
     * Takes raw fields so the caller picks the columns; a card amount wins over Apple Pay, which
     * wins over Google Pay. bindPaymentDetails calls this only when at least one of them is
     * non-zero, so the last branch asserts and returns without writing anything.
     */
    public final void bindCardPayment(ObservableField paymentFirstColumn,
                                 ObservableField paymentSecondColumn,
                                 OptionalMonetaryAmount paymentCard,
                                 OptionalMonetaryAmount paymentApplePay,
                                 OptionalMonetaryAmount paymentGooglePay) {

        final String name;
        final String paymentAmount;

        if (hasAmount(paymentCard)) {
            name           = getString(R.string.active_orders_cell_payment_card);
            paymentAmount  = paymentCard.fold("", MonetaryAmount::format);
        } else if (hasAmount(paymentApplePay)) {
            name           = getString(R.string.generic_apple_pay);
            paymentAmount  = paymentApplePay.fold("", MonetaryAmount::format);
        } else if (hasAmount(paymentGooglePay)) {
            name           = getString(R.string.generic_googlePay);
            paymentAmount  = paymentGooglePay.fold("", MonetaryAmount::format);
        } else {
            Assert.fail("Should not be here.");
            return;
        }

        paymentFirstColumn.set(name);
        paymentSecondColumn.set(paymentAmount);
    }
}
