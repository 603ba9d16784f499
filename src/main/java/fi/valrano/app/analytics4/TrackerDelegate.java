/*
 * Combines club-code navigation with screen and event tracking; Bridge.attach passes a given
 * delegate to ClubCodeNavigation.DefaultNavigation.bind.
 */
package fi.valrano.app.analytics4;

import fi.valrano.app.analytics.ClubCodeNavigation;

public interface TrackerDelegate extends ClubCodeNavigation {

    void trackScreen(com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder builder);

    void trackHit(com.google.android.gms.analytics.HitBuilders.EventBuilder builder);

    abstract class Bridge {

        public static void attach(TrackerDelegate delegate) {
            ClubCodeNavigation.DefaultNavigation.bind(delegate);
        }
    }

}
