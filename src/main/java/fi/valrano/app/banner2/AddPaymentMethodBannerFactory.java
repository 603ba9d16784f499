/*
 * Static create builds a new AddPaymentMethodBanner, passing the context, screen provider, session
 * context and order checker through unchanged in constructor order.
 */
package fi.valrano.app.banner2;

import android.content.Context;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.image.OrderChecker;
import fi.valrano.app.session2.SessionContext;

public abstract class AddPaymentMethodBannerFactory implements Factory<AddPaymentMethodBanner> {
    public static AddPaymentMethodBanner create(
            Context context,
            ScreenProvider navProvider,
            SessionContext sessionState,
            OrderChecker dataLoader) {
        return new AddPaymentMethodBanner(context, navProvider, sessionState, dataLoader);
    }
}
