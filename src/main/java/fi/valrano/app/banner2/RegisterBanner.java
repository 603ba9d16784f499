/*
 * A count-limited banner, stored under the slug join, that invites a user without an active
 * session to register. Its texts are fixed at construction, so load completes at once, and it
 * needs only SESSION readiness. A static forceShow flag lets it appear while no valid session
 * exists, skipping the active check, until a valid session clears the flag. Confirming dismisses
 * it, records a hint event and opens authentication.
 */
package fi.valrano.app.banner2;

import android.content.Context;

import fi.valrano.app.R;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.PromotionViewType;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.Transition;

public class RegisterBanner extends CountLimitedBanner {
    public static boolean forceShow;

    public AnalyticsEventSink registrationFlow;
    public final Navigator navigator;
    public final SessionContext session;

    public RegisterBanner(
            final Context context,
            final ScreenProvider navProvider,
            final AnalyticsEventSink registrationFlow,
            final SessionContext session) {
        super(
                context,
                R.string.notification_register_title,
                R.string.notification_register_subtitle,
                R.drawable.ic_banner_generic,
                "join");
        this.navigator = navProvider.getRoute();
        this.registrationFlow = registrationFlow;
        this.session = session;
        this.setDismissable(true);
    }

    @Override
    public boolean isEligible(final EventReadiness state) {
        return state.get(ReadinessEvent.SESSION);
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        registrationFlow.showHint(PromotionViewType.REGISTER_FROM_BANNER.getDescription());
        navigator.navigate(new Transition(ScreenName.AUTHENTICATE_USER));
    }

    @Override
    public void load() {
        // There is nothing to fetch, so completing at once lets the manager evaluate shouldShow in
        // the same pass.
        complete();
    }

    /**
     * should the banner be displayed or not
     *
     * @return true if should be shown
     */
    @Override
    public boolean shouldShow() {
        if (forceShow) {
            if (this.session.getSession().isValid()) {
                // Once a valid session is seen, the flag is cleared here and the normal rule below
                // applies.
                forceShow = false;
            } else {
                return super.shouldShow();
            }
        }
        return super.shouldShow() && !session.isActive();
    }
}
