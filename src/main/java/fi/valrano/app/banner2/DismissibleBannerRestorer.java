/*
 * Calls the banner's restore, which stores the preferences and reads the dismissed flag.
 */
package fi.valrano.app.banner2;

import fi.valrano.app.util2.SharedPrefs;

public abstract class DismissibleBannerRestorer {
    public static void restore(final DismissibleBanner banner, final SharedPrefs prefs) {
        banner.restore(prefs);
    }
}
