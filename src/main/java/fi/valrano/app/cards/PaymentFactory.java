/*
 * Builds a ListPaymentCardsPresenter by passing its four dependencies to the constructor in order.
 * Nothing is cached, so each call returns a new presenter.
 */
package fi.valrano.app.cards;

import dagger.internal.Factory;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.image.OrderChecker;
import fi.valrano.app.mockpay.GooglePayGateway;
import fi.valrano.app.purchase.payment.ListPaymentCardsPresenter;

public abstract class PaymentFactory
    implements Factory
{
    public static ListPaymentCardsPresenter create(
        ScreenProvider screens, AnalyticsEventSink track, OrderChecker orderChecker, GooglePayGateway paymentGateway)
    {
        return new ListPaymentCardsPresenter(screens, track, orderChecker, paymentGateway);
    }
}
