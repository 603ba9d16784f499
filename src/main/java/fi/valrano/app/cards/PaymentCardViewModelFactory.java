/*
 * A static factory that creates the AddPaymentCardFragment controller from a screen provider, an
 * analytics sink and the app config.
 */
package fi.valrano.app.cards;

import dagger.internal.Factory;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.config.AppConfig;

public abstract class PaymentCardViewModelFactory implements Factory
{

    public static AddPaymentCardFragment create(ScreenProvider screenProvider,
            AnalyticsEventSink analytics, AppConfig appConfig)
    {
        return new AddPaymentCardFragment(screenProvider, analytics, appConfig);
    }

}
