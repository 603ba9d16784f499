/*
 * Calls the banner's restore, loading its dismissed flag and show count from the given
 * preferences.
 */
package fi.valrano.app.banner2;

import fi.valrano.app.util2.SharedPrefs;

public abstract class CountLimitedBannerRestorer {
    public static void restore(final CountLimitedBanner banner, final SharedPrefs prefs) {
        banner.restore(prefs);
    }
}
