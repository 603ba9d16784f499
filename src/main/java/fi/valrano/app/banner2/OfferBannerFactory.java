/*
 * Static create builds a new GooglePayBanner, passing the context, session context, payment
 * gateway and screen provider straight to its constructor in that order.
 */
package fi.valrano.app.banner2;

import android.content.Context;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.mockpay.GooglePayGateway;
import fi.valrano.app.session2.SessionContext;

public abstract class OfferBannerFactory implements Factory<GooglePayBanner> {

    public static GooglePayBanner create(
            Context context,
            SessionContext sessionContext,
            GooglePayGateway googlePayService,
            ScreenProvider navProvider) {
        return new GooglePayBanner(context, sessionContext, googlePayService, navProvider);
    }

}
