/*
 * Static create builds a new RegisterBanner from the context, screen provider, analytics sink and
 * session context, passed through unchanged in constructor order.
 */
package fi.valrano.app.banner2;

import android.content.Context;

import dagger.internal.Factory;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.session2.SessionContext;

public abstract class RegisterBannerFactory implements Factory<RegisterBanner> {
    public static RegisterBanner create(
            Context context,
            ScreenProvider navProvider,
            AnalyticsEventSink registrationFlow,
            SessionContext session) {
        return new RegisterBanner(context, navProvider, registrationFlow, session);
    }
}
