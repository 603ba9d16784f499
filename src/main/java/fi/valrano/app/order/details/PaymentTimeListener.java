/*
 * Notified with the payment details view model, a boxed Integer time index and a Joda
 * LocalDateTime when a payment time is chosen.
 */
package fi.valrano.app.order.details;

import fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel;

import org.joda.time.LocalDateTime;

public interface PaymentTimeListener {

    void onPaymentTimeSelected(OrderPaymentDetailsViewModel paymentDetails, Integer timeIndex, LocalDateTime timestamp);

}
