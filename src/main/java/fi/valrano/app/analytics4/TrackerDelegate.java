package fi.valrano.app.analytics4;

import fi.valrano.app.analytics.ClubCodeNavigation;

public interface TrackerDelegate extends ClubCodeNavigation {

    void onTrackScreen(com.google.android.gms.analytics.h builder);

    void onTrackHit(com.google.android.gms.analytics.e builder);

    abstract class Bridge {

        /**
         * Binds the delegate as the default ClubCodeNavigation, which TrackerDelegate itself
         * extends.
         */
        public static void attach(TrackerDelegate delegate) {
            ClubCodeNavigation.DefaultNavigation.bind(delegate);
        }
    }

}
